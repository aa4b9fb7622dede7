/*
 * Two-level categories split into male and female lists, each item giving a name and its
 * subcategory names.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class CategoryListLv2 extends Base {

    public List<CategoryLv2Item> male;
    public List<CategoryLv2Item> female;

    public static class CategoryLv2Item {

        public String name;
        public List<String> subCategories;
    }
}
