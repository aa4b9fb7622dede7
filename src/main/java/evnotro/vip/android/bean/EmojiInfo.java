/*
 * Serializable response with a code, a message and its data held as one string.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;

public class EmojiInfo implements Serializable {
    public int code;
    public String data;
    public String message;
}
