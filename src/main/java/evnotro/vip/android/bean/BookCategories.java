/*
 * Serializable response whose status fields wrap Data, which holds a total and a list of
 * categories, each with an id, slug and name.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

public class BookCategories implements Serializable {

    public int code;
    public boolean success;
    public String message;
    public Data data;

    /**
     * Inner, non-static class, so each instance keeps a reference to an enclosing BookCategories.
     */
    public class Data implements Serializable {
        public int total;
        ;
        public List<Categories> categories;
    }

    public class       Categories implements Serializable {
        public int id;
        public String slug;
        public String name;
    }
}
