/*
 * Paged response listing book requests: Data carries page, totalPage and requests, and each
 * Request embeds its initiating user.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookRequestLists extends Base {
    public boolean success;
    public int code;
    public String message;
    public Data data;

    public class Data implements Serializable {
        public int page;
        public int totalPage;
        public List<Request> requests;
    }

    public class Request implements Serializable {
        public long id;
        public long previewId;
        public long novelId;
        public String desc;
        /**
         * The only String field with an initial value; it is an empty string on a newly
         * constructed Request.
         */
        public String status = "";
        public String name;
        public String src;
        public long coin;
        public long created;
        public InitUser initUser;
    }

    public class InitUser implements Serializable {
        public long id;
        public String userId;
        public String name;
        public String uniqueId;
        public String avatar;
        public String email;
    }
}
