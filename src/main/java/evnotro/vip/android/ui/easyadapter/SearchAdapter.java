/*
 * Binds search-result books into a recycler list whose rows are sized from values the caller
 * supplies. Each bound row gets the width and height last given to setItemSize, a rounded cover
 * and title, a click that opens the book's detail screen, and an optional styled label. addData
 * replaces the whole list rather than appending to it.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.SearchDetail;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.AppSession;

public class SearchAdapter extends BaseRecyclerAdapter<SearchDetail.Book> {
    private View.OnClickListener itemClickListener;

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchDetail.Book>(parent, R.layout.item_search_result_list) {
            @Override
            public void setData(SearchDetail.Book item) {
                // Row size is reapplied on every bind; until setItemSize is called both fields are
                // 0, and that is the size the row gets.
                final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                itemView.setLayoutParams(layoutParams);

                holder.setRoundImageUrl(R.id.ivBookCover, item.cover, R.drawable.cover_default)
                        .setText(R.id.tvBookListTitle, item.name);

                holder.setOnItemViewClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen is started with the id as text, e.g. 42 becomes "42".
                        BookDetailActivity.start(itemView.getContext(), String.valueOf(item.id));
                    }
                });
                TextView novelLabel;
                // The label is only styled and shown when the item carries a non-empty string;
                // otherwise it is hidden, which also clears a label left over from a reused row.
                if (item.string != null && !item.string.isEmpty()) {
                    novelLabel = (TextView) holder.getItemView().findViewById(R.id.novelLabel);
                    AppSession.tintLabel(novelLabel, item.color, item.string);
                    novelLabel.setTextSize(AppSession.getTagTextSize(item.string));
                    novelLabel.setTextColor(Color.parseColor(AppSession.getTagColor(item.string)));
                    novelLabel.setTypeface(novelLabel.getTypeface(), AppSession.getVipTagValue(item.string));
                    holder.setText(R.id.novelLabel, item.string);
                    holder.setVisible(R.id.novelLabel, true);
                } else {
                    holder.setVisible(R.id.novelLabel, false);

                }

            }
        };
    }


    /**
     * Clears before adding, so each call replaces what is shown.
     */
    public void addData(List<SearchDetail.Book> data) {
        super.clear();
        super.addAll(data);
    }


    int width, height;

    public void setItemSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
