/*
 * Shows stickers whose paths come from a JSON array and are loaded relative to the static URL.
 * APNG and WebP stickers download as files and play as animated drawables; other formats load
 * straight into the view. Tapping an animated sticker asks a non-VIP user to upgrade; otherwise
 * the listener receives the path. loadStickers must keep the private stickers list and the adapter
 * data in step, because the click handler reads the list by position.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.webp.WebPDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import base.BaseItemAdapter;
import base.ItemViewHolder;
import listener.ItemClickListener;
import evnotro.vip.android.R;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.ui.activity.VipActiveActivity;
import app.util2.AppSession;

public class StickerAdapter extends BaseItemAdapter<String> {

    /**
     * Mirrors the adapter data. The click handler reads this list by position instead of using the
     * bound sticker value.
     */
    List<String> stickers = new ArrayList<>();
    private ItemClickListener listener;

    public StickerAdapter(Context context, ItemClickListener listener) {
        // Starts empty; rows appear only after loadStickers.
        super(context, new ArrayList<String>(), R.layout.item_emo_sticker_frame);
        this.listener = listener;
    }

    @Override
    protected void convert(final ItemViewHolder holder, final int position, final String sticker) {
        final ImageView frameView = (ImageView) holder.getView(R.id.frame);
        // The file target from an earlier bind is kept as a tag on the view and cleared here. This
        // stops a download started for a sticker this recycled view used to show from setting its
        // drawable over the new one.
        Object previous = frameView.getTag(R.id.frame);
        if (previous instanceof SimpleTarget) {
            Glide.with(context).clear((SimpleTarget<?>) previous);
        }
        // Also cancels any plain Glide load that went straight into the view.
        Glide.with(context).clear(frameView);
        // into returns the target, which is stored as the tag so the next bind can clear it.
        if (sticker.endsWith(Constant.apngExt)) {
            frameView.setTag(R.id.frame, Glide.with(context)
                    .asFile()
                    .load(Constant.getStaticUrl() + sticker)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            APNGDrawable drawable = APNGDrawable.fromFile(resource.getPath());
                            frameView.setImageDrawable(drawable);
                        }
                    }));
        } else if (sticker.endsWith(Constant.webpExt)) {
            frameView.setTag(R.id.frame, Glide.with(context)
                    .asFile()
                    .load(Constant.getStaticUrl() + sticker)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            WebPDrawable drawable = WebPDrawable.fromFile(resource.getPath());
                            drawable.setLoopLimit(0);
                            frameView.setImageDrawable(drawable);
                        }
                    }));
        } else {
            // Glide tracks loads into the view itself, so static formats need no tag.
            Glide.with(context).load(Constant.getStaticUrl() + sticker).into(frameView);
        }
        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only animated stickers are gated on AppSession.loadVip(); static ones always
                // reach the listener.
                if (sticker.endsWith(Constant.apngExt) || sticker.endsWith(Constant.webpExt)) {
                    boolean vipUser = AppSession.loadVip();
                    if (!vipUser) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                        builder.setTitle("Bạn cần Nâng cấp VIP để sử dụng tính năng này.");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Nâng cấp VIP", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VipActiveActivity.start(view.getContext());
                                dialogInterface.dismiss();
                            }
                        });
                        builder.setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialogInterface, final int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                        // Returning here keeps the listener from being called while the upgrade
                        // dialog is shown.
                        return;
                    }
                }
                // The item is "SelectSticker" followed by a run of semicolons and the sticker
                // path.
                listener.onItemClick(holder.getItemView(), position, "SelectSticker;;;;;;;;;;" + stickers.get(position));
            }
        });
    }

    /**
     * Clears the list first, so an empty array leaves an empty grid. If reading an entry fails,
     * the loop stops and the entries read so far are kept. The base adapter's data is then
     * replaced with them and every row is redrawn.
     */
    public void loadStickers(JSONArray stickers) {
        this.stickers.clear();
        try {
            for (int i = 0; i < stickers.length(); i++) {
                this.stickers.add(stickers.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        clear();
        addAll(this.stickers);
        notifyDataSetChanged();
    }
}
