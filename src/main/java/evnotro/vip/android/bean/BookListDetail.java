/*
 * Wraps a single BookListBean that describes one book with its counts, timestamps and a nested
 * Author holding only an id and a name.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;

import evnotro.vip.android.bean.base.Base;

public class BookListDetail extends Base {
    /**
     * Stored under the name novel but read and written only through getBookList and setBookList.
     */
    private BookListBean novel;

    public BookListBean getBookList() {
        return novel;
    }

    public void setBookList(BookListBean bookList) {
        this.novel = bookList;
    }

    public static class BookListBean implements Serializable {
        public int id;
        public String name;
        public int refId;
        public String slug;
        public String cover;
        public String desc;
        public String src;
        public int authorId;
        public int chapters;
        public int totalWords;
        public long created;
        public long updated;
        public Author author;
    }
    public static class Author implements Serializable {
        public int id;
        public String name;
    }
}
