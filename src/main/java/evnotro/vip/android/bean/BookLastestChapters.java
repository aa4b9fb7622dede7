/*
 * Response model for a book's latest chapters, reusing BookChapters.Chapters for each entry in
 * Data.latest.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookLastestChapters extends Base {
    public boolean success;
    public Data data;
    public String message;
    public int code;

    public static class Data implements Serializable {
        public List<BookChapters.Chapters> latest;
    }
}
