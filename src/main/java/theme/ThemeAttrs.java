package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads colour attributes of the current theme.
 */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    /** The colour the theme gives attr, or defaultColor when the theme has no colour for it. */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return defaultColor;
    }
}
