/*
 * Serializable description of one source for a book, with its id, name, host, link, last chapter,
 * chapter count and starting and charge flags.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;

public class BookSource implements Serializable {

    public String _id;
    public String name;
    public String source;
    public boolean starting;
    public String lastChapter;
    public String updated;
    public int chaptersCount;
    public boolean isCharge;
    public String link;
    public String host;
}
