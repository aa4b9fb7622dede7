package app.util2;

import android.util.Log;

/**
 * Log lines of the app under one tag.
 */
public class Logger {
    private static final String TAG = "Reader";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
