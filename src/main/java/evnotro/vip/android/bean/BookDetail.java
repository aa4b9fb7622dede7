/*
 * Serializable response for a single book: the status fields wrap Data, which pairs an isFavorite
 * flag with the Novel. Novel reuses BookLists.Author and BookCategories.Categories. It holds
 * categories twice, once as full objects in cats and once as integer ids in categories.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

public class BookDetail implements Serializable {

    public boolean success;
    public Data data;
    public String message;
    public int code;
    public class Novel implements Serializable {
        public String desc;
        public Rate rate;

        public String id;
        public String color;
        public String cover;
        public String src;
        public String name;
        public String slug;
        public List<String> tags;

        public String authorName;
        public long authorId;
        /**
         * Typed as BookLists.Author, whose id is a String, while authorId here is a long.
         */
        public BookLists.Author author;

        public int chapters;
        public int refId;
        public String refStasus;
        public int status;
        public int totalWords;

        public long created;
        public long updated;
        public long lock;
        public long read;
        public boolean paid;
        public boolean completed;
        /**
         * The explicit initial values here and on comment equal Java's defaults for boolean and
         * int.
         */
        public boolean voicestar = false;
        public String unsignedName;

        public int contentNum;
        public int audioNum;
        public int collectedChapters;
        public List<BookCategories.Categories> cats;
        public List<Integer> categories;
        public List<Integer> requestUsers;

        public String catName;

        public int comment = 0;
        public String string;

    }
    /**
     * Rating summary holding a vote count and a float score.
     */
    public class Rate implements Serializable {
        public int count;
        public float score;
    }
    public class Data implements Serializable {
        public boolean isFavorite = false;
        public Novel novel;
    }
}
