/*
 * Serializable response listing notifications. Each NotifyItem points to a novel and a chapter and
 * carries a title, message, cover, key and created time. It also has an isComment flag and a
 * replyTo value.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

public class NotifyLists implements Serializable {
    public int code;
    public boolean success;
    public String message;
    public Data data;

    /**
     * Inner, non-static class, so each instance keeps a reference to an enclosing NotifyLists.
     */
    public class NotifyItem implements Serializable {
        public int chapterId;
        public long created;
        public String cover;
        public String key;
        public String message;
        public String title;
        public boolean isComment;
        public int novelId;
        public long replyTo;
    }

    public class Data implements Serializable {
        public List<NotifyItem> notifies;
    }
}
