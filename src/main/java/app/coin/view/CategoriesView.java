/*
 * Callback through which a screen receives BookCategories data to display.
 */
package app.coin.view;

import evnotro.vip.android.bean.BookCategories;
import evnotro.vip.android.base.Completion;

public interface CategoriesView extends Completion {
    void showCategories(BookCategories Data);
}
