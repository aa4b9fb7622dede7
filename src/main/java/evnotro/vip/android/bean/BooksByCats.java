package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

/**
 * Books of one category page; a ranking lists the same book type.
 */
public class BooksByCats extends Base {

    public List<CategoryBook> books;

    public static class CategoryBook {
        public String title;
        public String author;
        public String category;
        public String cover;
        public String shortIntro;
        public int msgCount;
        public String msgValue;
        public String distillateTag;
    }
}
