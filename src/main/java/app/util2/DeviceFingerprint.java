package app.util2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device traits ApiHelper.getUniqueId derives the device id from.
 */
public class DeviceFingerprint {

    public static String create(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
                + Build.MANUFACTURER + Build.MODEL + Build.FINGERPRINT;
    }
}
