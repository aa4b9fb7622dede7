/*
 * Describes eleven themes through parallel arrays that share one index: name, preview drawable,
 * dark flag, accent color and style. The chosen index is saved in the "user_data" preferences
 * under "user_themes" and mirrored in currentTheme.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import evnotro.vip.android.R;

public abstract class ThemeManager {

    /**
     * All five arrays must keep the same length and order. Adding a theme means appending to each
     * array at the same position.
     */
    public static final String[] themeNames = {
        // Default
        "Default / Dark",
        "Default / Pure Black",

        // Other
        "Blue Marine",
        "Rose Blush",
        "Ayu",
        "Vintage",
        "Sepia",
        "Sky",
        "Duotone Heat",
        "Forest",
        "Barbershop"

    };


    public static final int[] themeDrawables = {
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30,
            R.drawable.style_30
    };

    public static final boolean[] themeDarkFlags = {
            false,
            false,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true,
            true
    };

    public static final int[] themeAccentColors = {
            // Default
            R.color.DefaultDark_colorAccent,
            R.color.DefaultPureBlack_colorAccent,

            // Other
            R.color.BlueMarine_colorAccent,
            R.color.RoseBlush_colorAccent,
            R.color.Ayu_colorAccent,
            R.color.Vintage_colorAccent,
            R.color.Sepia_colorAccent,
            R.color.Sky_colorAccent,
            R.color.DuotoneHeat_colorAccent,
            R.color.Forest_colorAccent,
            R.color.Barbershop_colorAccent
    };


    /**
     * Updated by loadSavedTheme and saveTheme. Nothing in this class reads it.
     */
    public static int currentTheme = 0;

    private static final int[] themeStyles = {
            // Default
            R.style.DefaultDark,
            R.style.DefaultPureBlack,

            // Other
            R.style.BlueMarine,
            R.style.RoseBlush,
            R.style.Ayu,
            R.style.Vintage,
            R.style.Sepia,
            R.style.Sky,
            R.style.DuotoneHeat,
            R.style.Forest,
            R.style.Barbershop


    };

    /**
     * Returns the saved index, or 0 when none is stored. If reading throws, it returns 0 and
     * leaves currentTheme unchanged.
     */
    public static int loadSavedTheme(Context context) {
        try {
            return currentTheme = context.getSharedPreferences("user_data", Context.MODE_PRIVATE).getInt("user_themes", 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }




    /**
     * No bounds check: any index outside 0 to 10 throws ArrayIndexOutOfBoundsException.
     */
    public static int getThemeStyle(int index) {
        return themeStyles[index];
    }

    /**
     * A saved index outside the array range throws here as well.
     */
    public static int getCurrentThemeStyle(Context context) {
        return themeStyles[loadSavedTheme(context)];
    }



    public static String getThemeName(int index) {
        return themeNames[index];
    }




    /**
     * Mode 0 equals MODE_PRIVATE, so this writes the same file loadSavedTheme reads. The index is
     * stored without a range check.
     */
    public static void saveTheme(Context context,int id){
        currentTheme = id;
        SharedPreferences.Editor sharedPrefs =
                context.getSharedPreferences("user_data", 0).edit();
        sharedPrefs.putInt("user_themes", id);
        sharedPrefs.commit();
    }

}
