/*
 * Callback that hands a screen the books of a category together with a hasMore flag.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BooksByCats;

public interface CategoryBooksView extends Completion {
    void showBooksByCategory(BooksByCats booksByCats, boolean hasMore);
}
