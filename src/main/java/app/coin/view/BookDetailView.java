/*
 * Callbacks a book detail screen implements to receive book info, book lists, related books,
 * chapter data and the latest chapter, plus an empty state and a load failure.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.BookDetail;
import evnotro.vip.android.bean.BookLastestChapters;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.bean.RecommendBookList;

public interface BookDetailView extends Completion {
    void showBookInfo(BookDetail bookDetail);

    void showBookLists(List<BookLists.BookListsBean> bookLists);

    /**
     * Unlike showBookLists, this variant carries a hasMore flag along with the list.
     */
    void showMoreBookLists(List<BookLists.BookListsBean> bookLists, boolean hasMore);

    void showRelatedBooks(List<RecommendBookList.BookRelate> relatedBooks);

    void showChapters(BookChapters bookChapters);

    void showBookDetail(BookDetail bookDetail);

    void showLatestChapter(BookLastestChapters chapters);

    void showEmptyState();

    void onLoadFailed();
}
