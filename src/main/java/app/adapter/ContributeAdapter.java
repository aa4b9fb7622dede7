/*
 * Binds one contributor per row: avatar, user name and the contributed amount as a text label.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import app.util2.FormatUtils;
import base.BaseItemAdapter;
import base.ItemViewHolder;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookRequestContribute;

public class ContributeAdapter extends BaseItemAdapter<BookRequestContribute.Users> {
    public ContributeAdapter(Context context, List<BookRequestContribute.Users> datas) {
        super(context, datas, R.layout.item_contribute);
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, BookRequestContribute.Users user) {
        String avatarUrl = user.avatar;
        // A null or empty avatar goes straight to the default drawable. Otherwise Glide loads the
        // normalized URL, with that drawable as placeholder, and caches the decoded resource on
        // disk.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            ImageView imageView = (ImageView) holder.getView(R.id.avatar);
            Glide.with(context).load(FormatUtils.normalizeUrl(user.avatar))
                    .placeholder(R.drawable.avatar_default)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        } else {
            holder.setImageResource(R.id.avatar, R.drawable.avatar_default);
        }
        holder.setText(R.id.userName, user.name);
        // The amount is joined to a " Xu" suffix, so a contributed value of 150 shows as "150 Xu".
        String coin = user.contributed + " Xu";
        holder.setText(R.id.coin, coin);
    }
}
