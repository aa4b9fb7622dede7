package booklist;

import java.util.List;

import app.util2.AppSession;
import evnotro.vip.android.bean.Recommend;

/**
 * Downloaded books are kept for VIP users. After the VIP period has ended they stay for
 * GRACE_DAYS more days, then they are deleted.
 */
public class DownloadChecker {
    static final int GRACE_DAYS = 7;
    static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Returns the days left before the downloads of a user whose VIP has ended are deleted, or 0
     * when there is nothing to warn about (VIP user, no downloads, or deleted now).
     */
    public static int check() {
        if (AppSession.loadVip()) return 0;
        List<Recommend.RecommendBooks> books = DownloadManager.getInstance().getDownloadedBooks();
        if (books.isEmpty()) return 0;
        int daysLeft = GRACE_DAYS - (int) ((System.currentTimeMillis() - AppSession.loadExpired()) / DAY);
        if (daysLeft > 0) return daysLeft;
        for (Recommend.RecommendBooks book : books) {
            DownloadManager.getInstance().deleteBook(book, true);
        }
        return 0;
    }
}
