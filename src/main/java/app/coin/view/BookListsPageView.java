/*
 * Callback that hands a screen one page of book list entries plus a hasMore flag.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookLists;

public interface BookListsPageView extends Completion {
    void showBookListsPage(List<BookLists.BookListsBean> bookLists, boolean hasMore);
}
