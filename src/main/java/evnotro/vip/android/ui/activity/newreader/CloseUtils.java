package evnotro.vip.android.ui.activity.newreader;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and files without letting a failure on close escape.
 */
public final class CloseUtils {
    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
