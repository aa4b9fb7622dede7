/*
 * Holds app-wide paths, preference keys, list options and server and DNS settings as static
 * fields. The directory paths are built once, when the class is first loaded, from the cache
 * directory of the context in AppContext, so that context must already be set at that moment. The
 * string getters lazily fill a static cache from PrefsManager whenever the cached value is empty,
 * and the string setters write the preference and the cache together. The DoH switch has no cache
 * and is read from preferences on every call.
 */
package evnotro.vip.android.base;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppContext;
import app.util2.FileUtils;
import app.util2.PrefsManager;

public class Constant {
    /**
     * An empty value means not loaded yet; since getters reload whenever the value is empty, a
     * stored empty value is re-read from preferences on every call.
     */
    static String baseUrl = "";
    static String firebaseKey = "";
    static String customDns = "";
    static String customDnsUrl = "";
    static String firebaseValue = "";
    /**
     * Each folder is the FileUtils cache path plus a fixed suffix, e.g. cache path P gives P +
     * "/cache", and the book folders below nest under that.
     */
    public static String cacheDir = FileUtils.getCacheDirPath(AppContext.getContext()) + "/cache";
    public static String collectDir = FileUtils.getCacheDirPath(AppContext.getContext()) + "/collect";
    public static String favoriteDir = FileUtils.getCacheDirPath(AppContext.getContext()) + "/favorite";
    public static String downloadDir = FileUtils.getCacheDirPath(AppContext.getContext()) + "/download";
    public static String downloadQueueDir = FileUtils.getCacheDirPath(AppContext.getContext()) + "/download_queue";
    public static String downloadAudioQueueDir = FileUtils.getCacheDirPath(AppContext.getContext()) + "/download_audio_queue";
    public static String downloadQueueKey = "download_queue_new_2";
    public static String downloadAudioQueueKey = "download_audio_queue_new_2";
    public static String collectionKey = "collection";
    public static String favoritesKey = "favorites";
    public static String downloadedKey = "downloaded_new_2";
    public static String downloadedAudioKey = "downloaded_audio_new_2";
    /**
     * These folder paths end with a slash, so a file name can be appended directly.
     */
    public static String bookCacheDir2 = cacheDir + "/book_new_2/";
    public static String bookAudioCacheDir2 = cacheDir + "/book_audio_new_2/";

    public static String bookCacheDir = cacheDir + "/book_new/";
    public static String bookAudioCacheDir = cacheDir + "/book_audio_new/";
    public static String epubDir = cacheDir + "/epub";
    public static String chmDir = cacheDir + "/chm";
    public static String TEMP_PATH = cacheDir + "/temp";
    public static String DEFAULT_PATH = cacheDir + "/default";
    public static String BACKUP_PATH = cacheDir + "/backup";

    /**
     * Taken from getCacheDir on the context rather than from FileUtils, so it can differ from the
     * folders above.
     */
    public static String cacheDirPath = AppContext.getContext().getCacheDir().getPath();
    public static final int[] colors = {
            Color.parseColor("#90C5F0"),
            Color.parseColor("#91CED5"),
            Color.parseColor("#F88F55"),
            Color.parseColor("#C0AFD0"),
            Color.parseColor("#E78F8F"),
            Color.parseColor("#67CCB7"),
            Color.parseColor("#F6BC7E")
    };
    /**
     * Anonymous ArrayList subclasses filled by instance initializers; the lists stay mutable and
     * are shared by every caller.
     */
    public static List<String> sortOrders = new ArrayList<String>() {
        {
            add("updated");
            add("created");
            add("comment-count");
            add("helpful");
        }
    };

    public static List<String> filters = new ArrayList<String>() {
        {
            add("all");
            add("xhqh");
            add("wxxx");
            add("dsyn");
            add("lsjs");
            add("yxjj");
            add("khly");
            add("cyjk");
            add("hmzc");
            add("xdyq");
            add("gdyq");
            add("hxyq");
            add("dmtr");
        }
    };

    public static String on = "on";
    public static String off = "off";

    public static String animated = "animated";
    public static String apngExt = ".apng";
    public static String webpExt = ".webp";
    public static String gifExt = ".gif";

    /**
     * The stored value, or the built-in default when none is stored, is cached after the first
     * read.
     */
    public static String getBaseUrl() {
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = PrefsManager.getInstance().getStringWithDefault("key_config_base_ip_ver_2_0", "https://api-server.example");
        }
        return baseUrl;
    }

    public static String getStaticUrl() {
        // Appends without a slash check, so a base "X" gives "X/static/" and a base ending in a
        // slash yields a double slash.
        return getBaseUrl() + "/static/";
    }

    /**
     * Updates the preference and the cache together, so the next getBaseUrl returns url without
     * reading preferences.
     */
    public static void setBaseUrl(String url) {
        PrefsManager.getInstance().putString("key_config_base_ip_ver_2_0", url);
        baseUrl = url;
    }

    public static String getCustomDns() {
        // With DoH switched off the answer is always "off", whatever is stored; otherwise the
        // stored value, defaulting to "on", is returned in lower case.
        if (!isDnsDoh()) return off;

        if (customDns == null || customDns.isEmpty()) {
            customDns = PrefsManager.getInstance().getStringWithDefault("key_firebase_custom_dns", on);
        }
        return customDns.toLowerCase();
    }

    public static String getCustomDnsUrl() {
        if (customDnsUrl == null || customDnsUrl.isEmpty()) {
            customDnsUrl = PrefsManager.getInstance().getStringWithDefault("key_firebase_custom_dns_url", "https://1.1.1.1/dns-query");
        }

        // Covers an empty value coming back from preferences by restoring the default resolver
        // address.
        if (customDnsUrl.isEmpty()) {
            customDnsUrl = "https://1.1.1.1/dns-query";
        }

        return customDnsUrl.toLowerCase();
    }

    /**
     * Not cached, so a change from setDnsDoh shows up on the next call; DoH counts as on when
     * nothing is stored.
     */
    public static boolean isDnsDoh() {
        return PrefsManager.getInstance().getBooleanWithDefault("key_dns_doh", true);
    }

    /**
     * Defaults to an empty string, in which case every call queries preferences again.
     */
    public static String getFirebaseKey() {
        if (firebaseKey == null || firebaseKey.isEmpty()) {
            firebaseKey = PrefsManager.getInstance().getStringWithDefault("key_firebase_key", "");
        }
        return firebaseKey;
    }

    public static String getFirebaseValue() {
        if (firebaseValue == null || firebaseValue.isEmpty()) {
            firebaseValue = PrefsManager.getInstance().getStringWithDefault("key_firebase_value", "");
        }
        return firebaseValue;
    }

    /**
     * v must not be null, since toLowerCase is called on it.
     */
    public static void setCustomDns(String v) {
        // The preference gets the lower-cased value while the cache keeps v as given; getCustomDns
        // lower-cases on read, so callers see the same result either way.
        PrefsManager.getInstance().putString("key_firebase_custom_dns", v.toLowerCase());
        customDns = v;
    }

    public static void setCustomDnsUrl(String v) {
        PrefsManager.getInstance().putString("key_firebase_custom_dns_url", v.toLowerCase());
        customDnsUrl = v;
    }

    /**
     * Only the preference is written, because isDnsDoh reads it directly each time.
     */
    public static void setDnsDoh(boolean v) {
        PrefsManager.getInstance().putBoolean("key_dns_doh", v);
    }

    public static void setFirebaseKey(String v) {
        PrefsManager.getInstance().putString("key_firebase_key", v);
        firebaseKey = v;
    }

    public static void setFirebaseValue(String v) {
        PrefsManager.getInstance().putString("key_firebase_value", v);
        firebaseValue = v;
    }
}
