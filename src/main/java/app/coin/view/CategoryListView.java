/*
 * Callback through which a screen receives a CategoryList to display.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.CategoryList;

public interface CategoryListView extends Completion {
    void showCategoryList(CategoryList categoryList);
}
