/*
 * Process-wide holder for one SharedPreferences file. init must run before getInstance, which
 * returns null until then. Getters return fixed defaults (false, 0, null) unless a default is
 * passed. Every write commits synchronously through the one shared editor and returns this for
 * chaining.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    /**
     * Replaced on every init. Callers that kept an earlier instance go on using the earlier file.
     */
    private static PrefsManager instance;

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    private PrefsManager() {
    }

    public static synchronized PrefsManager getInstance() {
        return instance;
    }

    /**
     * A second call switches the singleton to a new file name and mode, creating a new editor for
     * that file.
     */
    public static void init(Context context, String name, int mode) {
        instance = new PrefsManager();
        instance.context = context;
        instance.preferences = context.getSharedPreferences(name, mode);
        instance.editor = instance.preferences.edit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public long getLongWithDefault(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * commit writes to disk on the calling thread. Its success result is discarded, so a failed
     * write goes unnoticed here.
     */
    public PrefsManager putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
        return this;
    }

    public PrefsManager putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
        return this;
    }

    public PrefsManager putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
        return this;
    }

    public PrefsManager putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
        return this;
    }

    public PrefsManager remove(String key) {
        editor.remove(key);
        editor.commit();
        return this;
    }

    /**
     * Removes every key in this preference file only, not in other files.
     */
    public PrefsManager clear() {
        editor.clear();
        editor.commit();
        return this;
    }

}
