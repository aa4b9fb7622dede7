package events;

/**
 * Progress line of a running download for one book.
 */
public class DownloadProgressEvent {
    public String bookId;
    public String message;
    public boolean isAlreadyDownload;

    public DownloadProgressEvent(String bookId, String message, boolean isAlreadyDownload) {
        this.bookId = bookId;
        this.message = message;
        this.isAlreadyDownload = isAlreadyDownload;
    }
}
