/*
 * Binds hot-review items to recycler rows, filling each row with the author's avatar, the author's
 * nickname and the review title from one HotReview.HotReviewItem.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import app.util2.FormatUtils;
import booklist.ChapterIndexHelper;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.HotReview;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

public class BookDetailReviewAdapter extends BaseRecyclerAdapter<HotReview.HotReviewItem> {
    public BookDetailReviewAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same review-row layout, and the anonymous holder's setData is
        // the only place where item fields reach the views.
        return new BaseViewHolder<HotReview.HotReviewItem>(parent, R.layout.item_book_detai_hot_review_list) {
            @Override
            public void setData(HotReview.HotReviewItem item) {
                super.setData(item);
                // In no-image mode the default avatar is set directly, so a recycled row never
                // keeps an old picture.
                if (!ChapterIndexHelper.getInstance().isNoImageMode()) {
                    holder.setRoundImageUrl(R.id.ivBookCover, FormatUtils.normalizeUrl(item.author.avatar), R.drawable.avatar_default);
                } else {
                    holder.setImageResource(R.id.ivBookCover, R.drawable.avatar_default);
                }
                // Each item needs a non-null author, because its fields are read directly here and
                // above. The nickname goes into the tvBookTitle view and the review title into
                // tvTitle.
                holder.setText(R.id.tvBookTitle, item.author.nickname)
                        .setText(R.id.tvTitle, item.title);
            }
        };
    }
}
