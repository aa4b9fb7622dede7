// Stand-in for the root-detection library behind rootcheck.RootChecker (not served): a small real check of the
// device, a test-keys build or an su binary / Superuser app in the usual places.
package rootcheck;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class RootChecker {
    private static final String[] PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/bin/.ext/.su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su",
            "/system/app/Superuser.apk"};

    public RootChecker(Context context) {
    }

    public boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return true;
        for (String path : PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
