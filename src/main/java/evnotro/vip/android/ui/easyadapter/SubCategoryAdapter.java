/*
 * Binds category book entries into rows with a cover, title, author and category, short intro, and
 * a message line built from a string resource. In no-image mode the cover is the default drawable
 * instead of a loaded image.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import booklist.ChapterIndexHelper;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BooksByCats;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

public class SubCategoryAdapter extends BaseRecyclerAdapter<BooksByCats.CategoryBook> {

    public SubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<BooksByCats.CategoryBook>(parent, R.layout.item_sub_category_list) {

            @Override
            public void setData(BooksByCats.CategoryBook item) {
                super.setData(item);
                // Both branches set the cover, so a reused row never keeps the previous book's
                // image.
                if (!ChapterIndexHelper.getInstance().isNoImageMode()) {
                    holder.setRoundImageUrl(R.id.ivSubCateCover, item.cover, R.drawable.cover_default);
                } else {
                    holder.setImageResource(R.id.ivSubCateCover, R.drawable.cover_default);
                }
                // A null author or category falls back to a fixed text on its side of the
                // separator, and an empty msgValue is shown as "0" in the formatted message.
                holder.setText(R.id.tvSubCateTitle, item.title)
                        .setText(R.id.tvSubCateAuthor, (item.author == null ? "未知":item.author) + " | " + (item.category == null ? "未知":item.category))
                        .setText(R.id.tvSubCateShort, item.shortIntro)
                        .setText(R.id.tvSubCateMsg, String.format(mContext.getResources().
                                getString(R.string.category_book_msg), item.msgCount, (TextUtils.isEmpty(item.msgValue) ? "0" : item.msgValue)));
            }
        };
    }
}
