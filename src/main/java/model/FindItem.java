package model;

/**
 * One row of the find menu: a title and its icon resource.
 */
public class FindItem {
    private final String title;
    private final int icon;

    public FindItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
