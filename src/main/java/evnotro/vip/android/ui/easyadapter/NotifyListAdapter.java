/*
 * Binds notifications to rows as HTML text, a relative time, an unread marker and, for book
 * notifications, a cover image. The isComment flag picks both the message template and whether the
 * cover is shown. Read state comes from the session's set of read notification keys, so marking a
 * key read there takes effect when the row is next bound.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.NotifyLists;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.AppSession;
import app.util2.DateUtils2;
import app.util2.FormatUtils;

public class NotifyListAdapter extends BaseRecyclerAdapter<NotifyLists.NotifyItem> {

    public NotifyListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<NotifyLists.NotifyItem>(parent, R.layout.item_notify) {
            @Override
            public void setData(NotifyLists.NotifyItem notifyLists) {
                super.setData(notifyLists);
                String message;
                // Non-comment notifications use the chapter template with the title in bold and
                // message filling the chapter slot; comment notifications put the bold title above
                // the italic message on a new line.
                if (!notifyLists.isComment) {
                    message = String.format("Truyện <b>%s</b> vừa ra chương %s", notifyLists.title, notifyLists.message);
                } else {
                    message = String.format("<b>%s</b> <br> <i>%s</i>", notifyLists.title, notifyLists.message);
                }
                holder.setHtmlText(R.id.mesage, message);
                String postTime = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", notifyLists.created);
                // The absolute time string is kept only when the relative form comes back empty.
                if (!TextUtils.isEmpty(DateUtils2.getTimeAgoFromString(postTime))) {
                    postTime = DateUtils2.getTimeAgoFromString(postTime);
                }

                holder.setText(R.id.time, postTime);

                // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows
                // keep the same layout.
                if (AppSession.getNotifyReadSet().contains(notifyLists.key)) {
                    holder.setVisible(R.id.readStatus, android.view.View.INVISIBLE);
                } else {
                    holder.setVisible(R.id.readStatus, android.view.View.VISIBLE);
                }
                if (!notifyLists.isComment) {
                    holder.setVisible(R.id.bookCover, true);
                    if (notifyLists.cover != null && !notifyLists.cover.isEmpty()) {
                        String imgUrl = FormatUtils.normalizeUrl(notifyLists.cover);
                        Glide.with(mContext)
                                .load(imgUrl)
                                .placeholder(R.drawable.cover_default)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into((ImageView) itemView.findViewById(R.id.bookCover));
                    } else {
                        // Without a cover URL, the no_thumbnail_image drawable is looked up by
                        // name at run time and loaded through Glide into the same view.
                        Glide.with(mContext)
                                .load(mContext.getResources().getIdentifier("no_thumbnail_image", "drawable", mContext.getPackageName()))
                                .into((ImageView) itemView.findViewById(R.id.bookCover));
                    }
                } else {
                    holder.setVisible(R.id.bookCover, false);
                }
            }
        };
    }

}
