/*
 * Callback through which a screen receives a BookLists summary to display.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookLists;

public interface BookListSummaryView extends Completion {
    void showBookListSummary(BookLists summary);
}
