/*
 * Category counts split into male and female lists, each item giving a name with its book count.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class CategoryList extends Base {

    public List<CategoryItem> male;
    public List<CategoryItem> female;

    public static class CategoryItem {

        public String name;
        public int bookCount;
    }
}
