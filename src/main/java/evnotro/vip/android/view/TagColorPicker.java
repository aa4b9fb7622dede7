package evnotro.vip.android.view;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours of one tag in a {@link TagGroup}: a light background, and border and text in a darker
 * shade of the same hue.
 */
public class TagColorPicker {
    public int backgroundColor;
    public int borderColor;
    public int textColor;

    /**
     * One picker per tag; neighbouring tags get clearly different hues.
     */
    public static List<TagColorPicker> generate(Context context, int size) {
        List<TagColorPicker> colors = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            float hue = (i * 67) % 360;
            TagColorPicker picker = new TagColorPicker();
            picker.backgroundColor = Color.HSVToColor(new float[]{hue, 0.15f, 1f});
            picker.borderColor = picker.textColor = Color.HSVToColor(new float[]{hue, 0.8f, 0.6f});
            colors.add(picker);
        }
        return colors;
    }
}
