/*
 * Response bean for recommended books: status code, message and success flag, with data holding a
 * list of related-book records. Each record carries word and chapter counts, timestamps stored as
 * longs, text fields, and category and tag names.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class RecommendBookList extends Base {

    public int code;
    public String message;
    public boolean success;
    public Data data;

    public class Data implements Serializable{
        public List<BookRelate> relate;
    }

    /**
     * Categories are strings here, whereas SearchDetail.Book holds them as integers.
     */
    public class BookRelate implements Serializable{
        public long totalWords;
        public long created;
        public String desc;
        public int refId;
        public int chapters;
        public int authorId;
        public int status;
        public long updated;
        public String string;
        public String src;
        public String slug;
        public int collectedChapters;
        public String color;
        public boolean completed;
        public String unsignedName;
        public int id;
        public String name;
        public String cover;
        public List<String> categories;
        public List<String> tags;
        public int audioNum;
        public int contentNum;
    }
}
