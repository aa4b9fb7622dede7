/*
 * Binds BookSource entries to source-list rows, showing each source's host as the title and as the
 * text of a LetterView badge, and its last chapter as the content line.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookSource;
import evnotro.vip.android.view.LetterView;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

public class BookSourceAdapter extends BaseRecyclerAdapter<BookSource> {

    public BookSourceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BookSource>(parent, R.layout.item_book_source) {
            @Override
            public void setData(BookSource item) {
                holder.setText(R.id.tv_source_title, item.host)
                        .setText(R.id.tv_source_content, item.lastChapter);
                // The view with id letter_view must be a LetterView, or the cast throws
                // ClassCastException. It receives the same host string that the title shows.
                LetterView letterView = (LetterView) holder.getView(R.id.letter_view);
                letterView.setText(item.host);
            }
        };
    }
}
