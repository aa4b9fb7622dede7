/*
 * Serializable download job for a book: id and title, a start and end bound, and status flags that
 * all start false.
 */
package evnotro.vip.android.bean.support;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.BookChapters;

public class DownloadQueue implements Serializable {

    public String bookId;
    public String bookTitle;
    public int start;
    public int end;
    public boolean isStartDownload = false;
    public boolean isCancel = false;
    public boolean isForceStop = false;
    public boolean isFinish = false;
    public boolean isDownloadAudio = false;

    /**
     * Stores the id, title and bounds and sets isDownloadAudio false; the no-arg constructor
     * leaves every field at its default.
     */
    public DownloadQueue(String bookId, String bookTitle, List<BookChapters.Chapters> chapters, int start, int end) {
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.start = start;
        this.end = end;
        this.isDownloadAudio = false;
    }

    public DownloadQueue() {
    }
}
