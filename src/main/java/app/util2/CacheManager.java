/*
 * Instances are shared by absolute directory path through a synchronized registry. Two callers
 * that name the same directory get the same object, and its per-instance lock serialises their
 * reads and writes. Each key maps to a file named by AppSession.md5Hex of the key. Strings are
 * stored as raw UTF-8 bytes and objects through Java serialization. Failures are logged and then
 * swallowed, so callers never see an exception.
 */
package app.util2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Key-value store on disk: one file per key (named by the key's MD5) in one directory. A value is
 * a string or a Serializable object; a missing or unreadable entry reads as null.
 */
public class CacheManager {
    /**
     * Keyed by the absolute path, so a relative File and an absolute File for the same directory
     * share one instance.
     */
    private static final Map<String, CacheManager> instances = new HashMap<>();
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    /**
     * The store in the app's cache directory.
     */
    public static CacheManager getInstance(Context context) {
        return getInstance(new File(context.getCacheDir(), "CacheManager"));
    }

    public static synchronized CacheManager getInstance(File dir) {
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    private File file(String key) {
        // Runs before every access so the directory exists before a write; its result is not
        // checked.
        dir.mkdirs();
        return new File(dir, AppSession.md5Hex(key));
    }

    public synchronized void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.e("CacheManager.put: " + e);
        }
    }

    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            Logger.e("CacheManager.put: " + e);
        }
    }

    public synchronized String getString(String key) {
        File f = file(key);
        // An absent key returns null without logging anything; only read errors are logged.
        if (!f.exists()) return null;
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.e("CacheManager.getString: " + e);
            return null;
        }
    }

    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.e("CacheManager.getAsObject: " + e);
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory does not exist yet, so clearing an unused
        // store does nothing. Only files directly inside the directory are deleted.
        if (files == null) return;
        for (File f : files) f.delete();
    }
}
