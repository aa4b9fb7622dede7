/*
 * User response bean: status fields plus data that bundles a payment record, the profile, a
 * check-in streak and the coins just added. The nested classes are static, so each can be created
 * and serialized on its own, without an enclosing User instance.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;

import evnotro.vip.android.bean.base.Base;

public class User extends Base {

    public int code;
    public String message;
    public boolean success;
    public Data data;
    /**
     * task and requestCode sit outside the response status fields and default to an empty string
     * and zero.
     */
    public String task="";
    public int requestCode=0;

    public static class Data implements Serializable {
        public Payment payment;
        public UserInfo user;
        public int sequenceCheckin;
        public int coinAdded;
    }

    public static class UserInfo implements Serializable {

        public int levelProcess;
        public long contributed;
        public String phone;
        public long coin;
        public String frame;

        public String nickname;
        public String avatar;
        public String name;
        public String levelName;
        public String levelColor;
        public String platform;
        public String nicknameColor;
        public int referers;
        public boolean vip;
        /**
         * The profile carries its own token string alongside the level, VIP flag and expiry
         * values.
         */
        public String token;
        public int level;
        public int id;
        public long expired;
        public long created;
        public String email;
        public String userId;
        public String uniqueId;
    }

    public static class Payment implements Serializable {

        public long vipExpired;
        public long created;
        public long expired;
        public String userId;
        public String amount;
        public String orderId;
        public String email;
    }
}
