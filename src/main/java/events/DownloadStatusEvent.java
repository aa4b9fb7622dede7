package events;

/**
 * A download's state for one book: message is shown as a tip; finished when the run is over.
 */
public class DownloadStatusEvent {
    public String bookId;
    public String message;
    public boolean finished;

    public DownloadStatusEvent(String bookId, String message, boolean finished) {
        this.bookId = bookId;
        this.message = message;
        this.finished = finished;
    }
}
