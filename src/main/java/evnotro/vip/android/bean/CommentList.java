/*
 * Paged comment response: Data holds total and page, a single Comment and a list of CommentsBean.
 * Comment has the same fields as CommentsBean and reuses its UserInfo type. It adds a replies list
 * of CommentsBean, so one comment arrives together with its replies.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class CommentList extends Base {

    public int code;
    public boolean success;
    public String message;
    public Data data;

    public static class Data implements Serializable {
        public int total;
        public int page;
        public Comment comment;
        public List<CommentsBean> comments;
    }

    public static class CommentsBean implements Serializable {
        public long id;
        public String content;
        public String userId;
        /**
         * A String here, while Comment.novelId is an int, so the two cannot be compared directly.
         */
        public String novelId;
        public int chapterId;
        public String chapterName;
        public long replyTo;
        public long updated;
        public long created;
        public int likeCount;
        public int replyCount;
        public boolean isLiked;
        public UserInfo userInfo;

        /**
         * Static nested profile type, shared by CommentsBean and Comment through its userInfo
         * field.
         */
        public static class UserInfo implements Serializable {
            public String id;
            public String avatar;
            public long created;
            public String nickname;
            public String name;
            public String platform;
            public String uniqueId;
            public String xname;
            public String nicknameColor;
            public String xcolor;
            public String frame;
            public String userId;
            public String phone;
            public String email;

        }
    }

    public static class Comment implements Serializable {
        public long id;
        public String content;
        public String userId;
        /**
         * Held as an int, unlike CommentsBean.novelId, which is a String.
         */
        public int novelId;
        public int chapterId;
        public String chapterName;
        public long replyTo;
        public long updated;
        public long created;
        public int likeCount;
        public int replyCount;
        public boolean isLiked;

        public CommentsBean.UserInfo userInfo;
        /**
         * Replies reuse CommentsBean, so they have no replies list of their own.
         */
        public List<CommentsBean> replies;
    }
}
