/*
 * Serializable bookmark: chapter, start and end positions, title, and a description that defaults
 * to empty.
 */
package evnotro.vip.android.bean.support;

import java.io.Serializable;

public class BookMark implements Serializable {
    public int startPos;
    public int endPos;
    public int chapter;
    public String title;
    public String desc="";
}
