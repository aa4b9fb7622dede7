/*
 * Binds the books of a book-list detail screen into rows with a cover, title, author, a follower
 * text, a word-count line and a description. Cover loading follows the no-image mode setting. The
 * author falls back to empty text when it cannot be read.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.ViewGroup;

import booklist.ChapterIndexHelper;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookListDetail;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

public class SubjectBookListDetailBooksAdapter extends BaseRecyclerAdapter<BookListDetail.BookListBean> {

    public SubjectBookListDetailBooksAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new BaseViewHolder<BookListDetail.BookListBean>(parent, R.layout.item_subject_book_list_detail) {
            @Override
            public void setData(BookListDetail.BookListBean item) {
                // Both branches set the cover, so a reused row does not keep the previous book's
                // image.
                if (!ChapterIndexHelper.getInstance().isNoImageMode()) {
                    holder.setRoundImageUrl(R.id.ivBookCover, item.cover, R.drawable.cover_default);
                    } else {
                    holder.setImageResource(R.id.ivBookCover, R.drawable.cover_default);
                    }
                        String itemNovelAuthor = "";
                        // Any failure reading the author, such as a null author object, leaves the
                        // text empty instead of aborting the bind.
                        try {
                            itemNovelAuthor = item.author.name;
                        } catch (Exception ignored) {

                        }

                        holder.setText(R.id.tvBookListTitle, item.name)
                                .setText(R.id.tvBookAuthor, itemNovelAuthor)
                                .setText(R.id.tvBookLatelyFollower, "getLatelyFollower")
                                .setText(R.id.tvBookWordCount, String.format(mContext.getResources().
                                        getString(R.string.subject_book_list_detail_book_word_count), (item.totalWords / 10000)))
                                .setText(R.id.tvBookDetail, item.desc)
                                 ;


            }
        };
    }
}
