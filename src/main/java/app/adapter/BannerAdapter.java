/*
 * Binds dashboard banners, held in the adapter's own list, to cells inflated from item_banner.
 * setBanners replaces the list and redraws every row. setItemSize only stores a size that each
 * later bind applies, so it should be called before rows are bound. Each bind loads the image
 * through Glide after FormatUtils.normalizeUrl and sets a click listener that opens the banner's
 * link through HomeActivity.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.util2.FormatUtils;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookDashboard;
import evnotro.vip.android.ui.activity.HomeActivity;

/**
 * The dashboard's banner images, each of the size set by setItemSize; a tap opens the banner's link.
 */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    /**
     * setBanners copies the entries in, so later adds or removals on the caller's list do not
     * reach the adapter.
     */
    private final List<BookDashboard.Banner> banners = new ArrayList<>();
    /**
     * Both stay 0 until setItemSize runs, so a bind before then gives the cell a width and height
     * of 0 pixels.
     */
    private int itemWidth;
    private int itemHeight;

    public void setBanners(List<BookDashboard.Banner> list) {
        banners.clear();
        banners.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        final BookDashboard.Banner banner = banners.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        // The size is set on every bind because holders are recycled between positions.
        holder.itemView.setLayoutParams(params);
        Glide.with(holder.itemView.getContext()).load(FormatUtils.normalizeUrl(banner.image))
                .placeholder(R.drawable.cover_default).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link leaves the tap with no effect.
                if (banner.link != null && !banner.link.isEmpty()) HomeActivity.openLink(v.getContext(), banner.link);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    static final class BannerViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        BannerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.bannerImage);
        }
    }
}
