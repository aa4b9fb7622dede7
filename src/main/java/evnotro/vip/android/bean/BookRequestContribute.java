/*
 * Response for one book request: the status fields wrap Data, which holds a Request. The Request
 * names the book and records its initiating user, the list of contributing users and a coin value.
 * All nested types are inner classes, so each instance keeps a reference to an enclosing
 * BookRequestContribute.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookRequestContribute extends Base {
    public int code;
    public boolean success;
    public String message;
    public Data data;

    public class Data implements Serializable {
        public Request request;
    }

    public class Request implements Serializable {
        public long id;
        public int novelId;
        public String name;
        public String desc;
        public String src;
        /**
         * Starts as an empty string rather than null on a newly constructed Request.
         */
        public String status = "";
        public long created;
        public InitUser initUser;
        public List<Users> users;
        public long coin;
    }


    /**
     * Has the same identity fields as InitUser, plus the amount each user contributed.
     */
    public class Users implements Serializable {
        public long id;
        public String userId;
        public String name;
        public String uniqueId;
        public String avatar;
        public String email;
        public long contributed;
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
