/*
 * Callback through which a screen receives a CategoryListLv2 to display.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.CategoryListLv2;

public interface SubCategoryView extends Completion {
    void showSubCategories(CategoryListLv2 categoryList);
}
