/*
 * Audio download job handled by DownloadBookAudioService: the book, start and end bounds, the
 * chapter list to walk, and flags the service sets while the job runs.
 */
package evnotro.vip.android.bean.support;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.BookChapters;

public class DownloadQueueAudio implements Serializable {

    public String bookId;
    public String bookTitle;
    public int start;
    public int end;
    public List<BookChapters.Chapters> list;
    public boolean isStartDownload = false;
    public boolean isCancel = false;
    public boolean isForceStop = false;
    public boolean isFinish = false;
    public boolean isDownloadAudio = false;

    public DownloadQueueAudio(String bookId, String bookTitle, List<BookChapters.Chapters> chapters, int start, int end, boolean isDownloadAudio) {
        this.bookId = bookId;
        this.bookTitle = bookTitle;
        this.start = start;
        this.list = chapters;
        this.end = end;
        this.isDownloadAudio = isDownloadAudio;
    }

    /**
     * When an instance built this way is posted, its null bookId makes the service skip enqueuing
     * and only re-check its queue.
     */
    public DownloadQueueAudio() {
    }
}
