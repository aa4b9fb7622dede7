/*
 * Model listing books for a tag; each TagBook has an id, title, author, cover and its own tags.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BooksByTag extends Base {

    public List<TagBook> books;

    public static class TagBook {

        public String bookId;
        public String title;
        public String author;
        public String cover;
        public List<String> tags;
    }
}
