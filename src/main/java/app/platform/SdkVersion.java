package app.platform;

import android.os.Build;

/**
 * Which Android release the device runs, for the instant-app checks.
 */
public final class SdkVersion {
    private SdkVersion() {}

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
