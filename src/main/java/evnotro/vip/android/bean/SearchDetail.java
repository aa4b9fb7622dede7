/*
 * Search response bean: status fields plus data that groups matched authors, categories and
 * novels. The authors and categories reuse the nested types of BookLists and BookCategories.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class SearchDetail extends Base {

    public int code;
    public String message;
    public boolean success;
    public Data data;

    public class Data implements Serializable{
        public List<BookLists.Author> authors;
        public List<BookCategories.Categories> categories;
        public List<Book> novels;
    }

    /**
     * Book has the same fields as RecommendBookList.BookRelate, except that categories is a list
     * of integers rather than strings.
     */
    public class Book  implements Serializable{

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
        public int audioNum;
        public int contentNum;
        public List<Integer> categories;
        public List<String> tags;
    }

    public class SearchBooks extends Base {


    }
}
