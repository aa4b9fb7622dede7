/*
 * Converts dp to whole pixels with the system display density, rounding to the nearest pixel.
 */
package evnotro.vip.android.utils;

import android.content.res.Resources;

/**
 * Screen unit conversions.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dpToPxInt(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
