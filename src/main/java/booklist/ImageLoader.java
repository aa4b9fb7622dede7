package booklist;

import android.view.View;

/**
 * Shows a drawable resource (a reading theme's swatch) on a view.
 */
public class ImageLoader {

    public static void load(int resId, View view) {
        view.setBackgroundResource(resId);
    }
}
