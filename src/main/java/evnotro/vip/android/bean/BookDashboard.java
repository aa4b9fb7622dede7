/*
 * Response model for a home feed: the status fields wrap Data, which groups banner entries, top
 * entries, update and suggest book lists, and categories that each carry their own books. Every
 * nested type is an inner, non-static class, so each instance keeps a reference to an enclosing
 * BookDashboard.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookDashboard extends Base {
    public int code;
    public boolean success;
    public String message;
    public Data data;

    /**
     * The update and suggest lists are both typed as Books, and id is held as a String.
     */
    public class Data implements Serializable {
        public List<Banner> banner;
        public List<Top> top;
        public List<Books> update;
        public List<Books> suggest;
        public List<Categories> categories;
        public String id;
    }

    /**
     * Short category reference with id, slug and name, embedded in Top, Books and Update entries.
     */
    public class Cates implements Serializable
    {
        public int id;
        public String slug;
        public String name;
    }
    public class Banner implements Serializable {
        public int id;
        public String name;
        public String image;
        public String link;
        public String type;
    }

    /**
     * Declares the same fields as Books but is a separate type, so a Top cannot be passed where a
     * Books is expected.
     */
    public class Top implements Serializable {
        public int id;
        public String color;
        public String name;
        public String cover;
        public String author;
        public List<Cates> cates;
        public String string;
        public List<String> tags;
    }

    public class Books implements Serializable {
        public int id;
        public String color;
        public String name;
        public String cover;
        public String author;
        public List<Cates> cates;
        public String string;
        public List<String> tags;
    }

    /**
     * A named category section that holds its own list of Books.
     */
    public class Categories implements Serializable {
        public String name;
        public String slug;
        public List<Books> books;
    }

    public class Update implements Serializable {
        public int id;
        public String name;
        public String cover;
        public List<Cates> cates;
    }

    public class Suggest implements Serializable {
        public int id;
        public String name;
        public String cover;
    }
}
