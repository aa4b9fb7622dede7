package model;

/**
 * One reading background offered by the reader's settings dialog; theme is the drawable resource
 * shown as its swatch.
 */
public class ReadTheme {
    public int theme;

    public ReadTheme(int theme) {
        this.theme = theme;
    }
}
