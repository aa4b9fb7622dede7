/*
 * Paged response listing users as User.UserInfo, next to the usual status fields.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class ListUserDongGop extends Base {

    public boolean success;
    public String message;
    public Data data;
    /**
     * task starts as an empty string and requestCode as 0 on a new instance.
     */
    public String task = "";
    public int requestCode = 0;
    public int code;

    public static class Data implements Serializable {
        public int total;
        public int page;
        public int totalPage;
        public List<User.UserInfo> users;
    }
}
