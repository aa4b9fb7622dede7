/*
 * Binds book requests into rows showing the request name, its coin amount, relative creation time,
 * the requesting user's name and avatar, and a status. Tapping a row hands the request to the
 * ListNovelRequestActivity instance held in its static field, so that field must be set while the
 * list is clickable.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.ui.activity.ListNovelRequestActivity;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.FormatUtils;

public class SubjectBookRequestListAdapter extends BaseRecyclerAdapter<BookRequestLists.Request> {

    public SubjectBookRequestListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<BookRequestLists.Request>(parent, R.layout.item_book_request_view) {

            @Override
            public void setData(BookRequestLists.Request item) {
                super.setData(item);

                holder.setText(R.id.name, item.name);
                holder.setText(R.id.coin, item.coin + " Xu");
                holder.setText(R.id.time, FormatUtils.getRelativeTime(item.created));
                // initUser is read without a null check, so each request must carry its user.
                holder.setText(R.id.userName, item.initUser.name);
                // A missing or empty avatar URL shows the default avatar without starting an image
                // load.
                if(item.initUser.avatar == null || item.initUser.avatar.isEmpty()) {
                    holder.setImageResource(R.id.avatar, R.drawable.avatar_default);
                } else {
                    holder.setRoundImageUrl(R.id.avatar, item.initUser.avatar, R.drawable.avatar_default);
                }
                // A request linked to a novel (novelId above 0) always shows "OK", whatever its
                // status; otherwise the status text is shown, and a null status becomes empty
                // text.
                if (item.novelId > 0) {
                    holder.setText(R.id.status, "OK");
                } else {
                    if(item.status == null || item.status.isEmpty()) {
                        holder.setText(R.id.status, "");
                    } else {
                        holder.setText(R.id.status, item.status);
                    }
                    
                }

                holder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListNovelRequestActivity.instance.onRequestSelected(item);
                    }
                });
            }
        };
    }
}
