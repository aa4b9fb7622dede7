/*
 * Response for reading one chapter: the status fields wrap Data, which pairs the user's info with
 * a Chapter. The Chapter carries metadata, price and the vip flag together with its content and
 * audio strings.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;

import evnotro.vip.android.bean.base.Base;

public class ChapterRead extends Base {

    public int code;
    public boolean success;
    public String message;
    public Data data;

    public static class Data implements Serializable {
        /**
         * The same User.UserInfo type that ListUserDongGop uses for its users list.
         */
        public User.UserInfo user;
        public Chapter chapter;
    }

    public static class Chapter implements Serializable {
        public int id;
        public boolean hasContent;
        public boolean hasAudio;
        public int novelId;
        public int chapterNum;
        public String name;
        public int refId;
        public double price;
        public boolean vip;
        public int status;
        public long words;
        public long created;
        public long converting;
        public long start;
        public long end;
        public String contributor;
        public String content;
        public String audio;
        public String iv;
    }
}
