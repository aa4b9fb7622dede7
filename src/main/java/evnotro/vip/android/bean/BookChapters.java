/*
 * Response model for a chapter list: the status fields wrap Data, which holds a list of Chapters.
 * Chapters is a static nested Serializable type that BookLastestChapters reuses for its entries.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookChapters extends Base {
    public int code;
    public boolean success;
    public String message;
    public Data data;

    public static class Data implements Serializable {
        public List<Chapters> chapters;
    }

    public static class Chapters implements Serializable {
        public int id;
        public boolean hasContent;
        public boolean hasAudio;
        public int novelId;
        public String slug;
        public int chapterNum;
        public String name;
        public String refId;
        public String contributor;
        public int status;
        public long words;
        public long created;
        public long converting;
        public long start;
        public long end;
        public boolean vip;
        public double price;
        public String src;

        /**
         * Filled only by the two-argument constructor below, alongside the name field.
         */
        public String link;

        /**
         * Declared explicitly because adding the two-argument constructor removes Java's implicit
         * no-argument one.
         */
        public Chapters() {
        }

        /**
         * Sets only name and link; every other field keeps its default of 0, false or null.
         */
        public Chapters(String title, String link) {
            this.name = title;
            this.link = link;
        }
    }
}
