/*
 * Static helpers that connect the system brightness settings to the window's brightness. The two
 * getters read system settings and fall back to manual mode and 255 when the setting is absent.
 * setBrightness overrides the level for this window only, and setDefaultBrightness removes that
 * override.
 */
package evnotro.vip.android.ui.activity.newreader;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Reads the system brightness and sets the reader window's own brightness (0-255).
 */
public final class BrightnessUtils {
    private BrightnessUtils() {
    }

    public static boolean isAutoBrightness(Activity activity) {
        // A missing mode setting counts as manual, so the result is then false.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The value is clamped to 1-255, then scaled to the 0-1 fraction the window expects. For
        // example, 0 becomes 1/255 (about 0.004), 128 about 0.502, and 300 becomes 1.0.
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        // The changed attributes take effect only when they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Hands the window's brightness back to the system.
     */
    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
