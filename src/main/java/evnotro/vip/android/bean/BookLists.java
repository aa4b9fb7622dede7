/*
 * Paged response for a list of books: Data holds the novels, the current page and a total. Each
 * BookListsBean describes one book with counts, timestamps, tags, category objects, category ids
 * and an embedded Author.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookLists extends Base {
    public boolean success;
    public Data data;
    public String message;
    public int code;

    /**
     * Inner, non-static class, so each instance keeps a reference to an enclosing BookLists.
     */
    public class BookListsBean implements Serializable {
        public long created;
        public String slug;
        public String color;
        public String unsignedName;
        public String name;
        public String src;
        public int status;
        public boolean completed;
        public String refStasus;
        public int id;
        public long totalWords;
        public String string;
        public int authorId;
        public long updated;
        public String cover;
        public int refId;
        public String desc;
        public Author author;
        public int contentNum;
        public int chapters;
        public int audioNum;
        public int collectedChapters;
        public List<BookCategories.Categories> cats;
        public List<String> tags;
        public List<Integer> categories;
    }

    public class Data implements Serializable {
        public List<BookListsBean> novels;
        public int page;
        public int total;
    }

    /**
     * Also used by BookDetail.Novel; its id is a String, while BookListsBean.authorId is an int.
     */
    public class Author implements Serializable {
        public long created;
        public String slug;
        public int status;
        public String name;
        public String id;
    }
}
