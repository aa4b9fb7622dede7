package evnotro.vip.android.ui.activity.newreader;

import android.content.Context;
import android.content.SharedPreferences;

import evnotro.vip.android.ReaderApplication;

/**
 * The reader's own settings file: page layout, theme, brightness and the audio player's speed and
 * pitch.
 */
public class ReaderPrefs {
    private final SharedPreferences prefs;

    private ReaderPrefs(Context context) {
        prefs = context.getSharedPreferences("reader_settings", Context.MODE_PRIVATE);
    }

    /** Over the current application's file (Android keeps one SharedPreferences per name). */
    public static ReaderPrefs getInstance() {
        return new ReaderPrefs(ReaderApplication.getInstance());
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
