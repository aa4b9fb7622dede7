/*
 * Generic result model carrying only a status code, a success flag and a message.
 */
package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class BaseReturn extends Base{

    public int code;
    public boolean success;
    public String message;
}
