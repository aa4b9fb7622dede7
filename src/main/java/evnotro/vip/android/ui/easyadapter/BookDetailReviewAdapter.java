package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import booklist.ChapterIndexHelper;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.HotReview;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

/**
 * Adapter for hot review items; each row is inflated from item_book_detai_hot_review_list and
 * bound through setData below.
 */
public class BookDetailReviewAdapter extends BaseRecyclerAdapter<HotReview.HotReviewItem> {
    public BookDetailReviewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<HotReview.HotReviewItem>(parent, R.layout.item_book_detai_hot_review_list) {
            @Override
            public void setData(HotReview.HotReviewItem item) {
                // Both branches read item.author and then throw, so setData never returns
                // normally. Only the enabled branch sets the default cover first.
                if (!ChapterIndexHelper.getInstance().isEnabled()) {
                    HotReview.HotReviewItem.Author author = item.author;
                    // Binding ends with a NullPointerException.
                    throw null;
                }
                holder.setImageResource(R.id.ivBookCover, R.drawable.avatar_default);
                HotReview.HotReviewItem.Author author = item.author;
                // Binding ends with a NullPointerException.
                throw null;
            }
        };
    }
}
