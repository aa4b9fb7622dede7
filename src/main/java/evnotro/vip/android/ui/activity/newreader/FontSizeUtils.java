package evnotro.vip.android.ui.activity.newreader;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Size conversions for the reader, against the screen's display metrics.
 */
public final class FontSizeUtils {
    private FontSizeUtils() {
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Height of the system navigation bar in pixels, 0 when the platform defines none.
     */
    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
