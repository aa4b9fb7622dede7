/*
 * Result of liking a comment: Data returns the comment's id, its like count and whether it is
 * liked.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;

import evnotro.vip.android.bean.base.Base;

public class CommentLike extends Base {
    public int code;
    public boolean success;
    public String message;
    public Data data;

    public static class Data implements Serializable {
        public long id;
        public int count;
        public boolean liked;
    }
}
