/*
 * Reads and writes each reader setting under its own key in ReaderPrefs, with a default returned
 * when the key was never written. There is no cached state: every getter reads the stored value at
 * call time, so a setter's change shows up on the next read.
 */
package evnotro.vip.android.ui.activity.newreader;

/**
 * The reader's settings, kept in ReaderPrefs: text size (sp), page mode, background theme, night
 * mode, brightness (0-255 or follow the system), volume-key paging and full screen.
 */
public class ReadSettings {
    /**
     * A single shared instance; it holds no fields, so all state lives in the preferences file.
     */
    private static final ReadSettings instance = new ReadSettings();

    public static ReadSettings getInstance() {
        return instance;
    }

    /**
     * Fetched on every call instead of being kept in a field; the wrapper itself is cheap and
     * opens the same named file each time.
     */
    private ReaderPrefs prefs() {
        return ReaderPrefs.getInstance();
    }

    public boolean isFullScreen() {
        return prefs().getBoolean("read_full_screen", false);
    }

    public boolean isBrightnessAuto() {
        return prefs().getBoolean("read_brightness_auto", true);
    }

    public void setBrightnessAuto(boolean auto) {
        prefs().putBoolean("read_brightness_auto", auto);
    }

    /**
     * Default 150 applies until the user sets a level. It sits inside the 0-255 range and matters
     * only while isBrightnessAuto is false.
     */
    public int getBrightness() {
        return prefs().getInt("read_brightness", 150);
    }

    public void setBrightness(int brightness) {
        prefs().putInt("read_brightness", brightness);
    }

    public boolean isVolumeTurnPage() {
        return prefs().getBoolean("read_volume_turn_page", true);
    }

    public void setVolumeTurnPage(boolean enabled) {
        prefs().putBoolean("read_volume_turn_page", enabled);
    }

    public int getTextSize() {
        return prefs().getInt("read_text_size", 18);
    }

    public void setTextSize(int sp) {
        prefs().putInt("read_text_size", sp);
    }

    public PageMode getPageMode() {
        // The stored int indexes PageMode.values(), so reordering or removing enum constants
        // changes what saved values mean.
        return PageMode.values()[prefs().getInt("read_page_mode", PageMode.COVER.ordinal())];
    }

    public void setPageMode(PageMode mode) {
        prefs().putInt("read_page_mode", mode.ordinal());
    }

    public int getReadTheme() {
        return prefs().getInt("read_theme", 0);
    }

    public void setReadTheme(int theme) {
        prefs().putInt("read_theme", theme);
    }

    public boolean isNightMode() {
        return prefs().getBoolean("read_night_mode", false);
    }

    public void setNightMode(boolean night) {
        prefs().putBoolean("read_night_mode", night);
    }
}
