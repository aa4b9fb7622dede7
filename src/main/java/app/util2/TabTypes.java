package app.util2;

/**
 * Label background colours by the book's tab type (see AppSession.resolveTabType); the label text
 * colour comes from AppSession.getTagColor.
 */
public class TabTypes {
    public static final String CONVERT = "#00897B";
    public static final String VIP = "#FFE082";
    public static final String DEFAULT = "#E64A19";
}
