package booklist;

import app.util2.PrefsManager;

/**
 * Per-book reading position (chapter index and the two page positions the reader and player
 * give) and the reading switches kept in the app's preferences.
 */
public class ChapterIndexHelper {
    private static ChapterIndexHelper instance;

    public static synchronized ChapterIndexHelper getInstance() {
        if (instance == null) {
            instance = new ChapterIndexHelper();
        }
        return instance;
    }

    public void saveReadProgress(String bookId, int chapter, int startPos, int endPos) {
        PrefsManager.getInstance()
                .putInt(bookId + "-chapter", chapter)
                .putInt(bookId + "-startPos", startPos)
                .putInt(bookId + "-endPos", endPos);
    }

    /**
     * {chapter, startPos, endPos}; zeros for a book never opened.
     */
    public int[] getReadProgress(String bookId) {
        PrefsManager prefs = PrefsManager.getInstance();
        return new int[]{prefs.getInt(bookId + "-chapter"), prefs.getInt(bookId + "-startPos"),
                prefs.getInt(bookId + "-endPos")};
    }

    /**
     * Lists show no cover or avatar pictures while this is on.
     */
    public boolean isNoImageMode() {
        return PrefsManager.getInstance().getBoolean("noImage");
    }

    public String getSelected() {
        return PrefsManager.getInstance().getString("selected");
    }

    public void setSelected(String selected) {
        PrefsManager.getInstance().putString("selected", selected);
    }
}
