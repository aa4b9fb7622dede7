package evnotro.vip.android.ui.activity.newreader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.util2.FileUtils;
import booklist.BookListManager;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.Recommend;

/**
 * The page loader behind PageView: holds the book's chapter list, lays the open chapter's cached
 * text out in pages of the current text size and turns pages forward and back, moving into the
 * neighbouring chapter past either end.
 */
public class ReadSettingListener {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * Page backgrounds by theme index, in the order of ReadSettingDialog's swatches.
     */
    static final int[] THEME_BG = {R.color.read_theme_white, R.color.read_theme_yellow,
            R.color.read_theme_green, R.color.read_theme_gray};

    public interface PageCallback {
        void onChaptersLoaded(List<BookChapters.Chapters> chapters);

        void onPageCountChanged(int count);

        void onPageChanged(int pos);

        void onChapterChanged(int pos);
    }

    private final PageView pageView;
    private final String bookId;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private final Paint bgPaint = new Paint();
    private PageCallback callback;
    private List<BookChapters.Chapters> chapters = new ArrayList<>();
    private String text = "";
    /** Lines of each page of the open chapter, and the text offset each page starts at. */
    private final List<List<String>> pages = new ArrayList<>();
    private final List<Integer> pageStarts = new ArrayList<>();
    private int chapterPos = -1;
    private int pagePos = 0;
    private int status = STATUS_LOADING;
    private boolean chapterOpen = false;
    /** Set when moving back into the previous chapter, which then opens on its last page. */
    private boolean openAtEnd = false;

    public ReadSettingListener(PageView pageView, Recommend.RecommendBooks book) {
        this.pageView = pageView;
        this.bookId = book._id;
        margin = FontSizeUtils.spToPx(16);
        tipPaint.setTextSize(FontSizeUtils.spToPx(12));
        prepareDisplay();
    }

    public void setPageCallback(PageCallback callback) {
        this.callback = callback;
    }

    public void setChapterList(List<BookChapters.Chapters> list) {
        chapters = new ArrayList<>(list);
        if (callback != null) callback.onChaptersLoaded(chapters);
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPagePos() {
        return pagePos;
    }

    public int getPageStatus() {
        return status;
    }

    public boolean isChapterOpen() {
        return chapterOpen;
    }

    /**
     * Applies the current settings (colours, page mode, text size); a changed text size lays the
     * open chapter out again and stays on the page holding the same text.
     */
    public void prepareDisplay() {
        ReadSettings settings = ReadSettings.getInstance();
        Context context = pageView.getContext();
        boolean night = settings.isNightMode();
        bgPaint.setColor(ContextCompat.getColor(context, night ? R.color.read_bg_night : THEME_BG[settings.getReadTheme()]));
        int textColor = ContextCompat.getColor(context, night ? R.color.read_text_night : R.color.read_text_day);
        textPaint.setColor(textColor);
        tipPaint.setColor(textColor);
        pageView.setPageMode(settings.getPageMode());
        float size = FontSizeUtils.spToPx(settings.getTextSize());
        if (size != textPaint.getTextSize()) {
            textPaint.setTextSize(size);
            relayout();
        }
        pageView.invalidate();
    }

    /**
     * Opens chapter pos from the cache on its first page (the last one when moving back).
     */
    public void openChapter(int pos) {
        if (pos < 0 || pos >= chapters.size()) return;
        boolean changed = pos != chapterPos;
        chapterPos = pos;
        try {
            text = FileUtils.readChapterText(bookId, chapters.get(pos).id).replace("\r", "");
        } catch (Exception e) {
            text = "";
        }
        status = text.trim().isEmpty() ? STATUS_ERROR : STATUS_FINISH;
        if (status == STATUS_FINISH) chapterOpen = true;
        layoutPages();
        pagePos = openAtEnd ? pages.size() - 1 : 0;
        openAtEnd = false;
        if (callback != null) {
            callback.onPageCountChanged(pages.size());
            callback.onPageChanged(pagePos);
            if (changed) callback.onChapterChanged(pos);
        }
        pageView.invalidate();
    }

    public void skipToPage(int page) {
        if (pages.isEmpty()) return;
        pagePos = Math.max(0, Math.min(page, pages.size() - 1));
        if (callback != null) callback.onPageChanged(pagePos);
        pageView.invalidate();
    }

    public boolean skipToNextPage() {
        if (status == STATUS_FINISH && pagePos < pages.size() - 1) {
            skipToPage(pagePos + 1);
            return true;
        }
        if (chapterPos + 1 >= chapters.size()) return false;
        moveToChapter(chapterPos + 1, false);
        return true;
    }

    public boolean skipToPrePage() {
        if (status == STATUS_FINISH && pagePos > 0) {
            skipToPage(pagePos - 1);
            return true;
        }
        if (chapterPos <= 0) return false;
        moveToChapter(chapterPos - 1, true);
        return true;
    }

    /**
     * A cached chapter opens at once; otherwise the page shows loading and the chapter change is
     * reported, so the reader fetches it and opens it through openChapter.
     */
    private void moveToChapter(int pos, boolean atEnd) {
        openAtEnd = atEnd;
        if (BookListManager.getInstance().getCachedChapter(bookId, chapters.get(pos).id) != null) {
            openChapter(pos);
            return;
        }
        chapterPos = pos;
        status = STATUS_LOADING;
        pages.clear();
        pageStarts.clear();
        pagePos = 0;
        if (callback != null) {
            callback.onPageCountChanged(0);
            callback.onChapterChanged(pos);
        }
        pageView.invalidate();
    }

    public void closeBook() {
        chapters.clear();
        pages.clear();
        pageStarts.clear();
        text = "";
        chapterOpen = false;
        callback = null;
    }

    /**
     * Called when the page view's size changes: the open chapter is laid out for the new size.
     */
    void onSizeChanged() {
        relayout();
        pageView.invalidate();
    }

    private void relayout() {
        if (status != STATUS_FINISH || pages.isEmpty()) return;
        int offset = pageStarts.get(pagePos);
        layoutPages();
        pagePos = 0;
        while (pagePos + 1 < pageStarts.size() && pageStarts.get(pagePos + 1) <= offset) pagePos++;
        if (callback != null) {
            callback.onPageCountChanged(pages.size());
            callback.onPageChanged(pagePos);
        }
    }

    private float lineHeight() {
        return textPaint.getTextSize() * 1.5f;
    }

    private float tipHeight() {
        return tipPaint.getTextSize() * 2f;
    }

    /**
     * Breaks each paragraph of the text into lines that fit the page width, at spaces where it
     * can, and fills pages with as many lines as fit the page height.
     */
    private void layoutPages() {
        pages.clear();
        pageStarts.clear();
        DisplayMetrics dm = pageView.getResources().getDisplayMetrics();
        int width = pageView.getWidth() > 0 ? pageView.getWidth() : dm.widthPixels;
        int height = pageView.getHeight() > 0 ? pageView.getHeight() : dm.heightPixels;
        float lineWidth = width - 2 * margin;
        int linesPerPage = Math.max(1, (int) ((height - 2 * margin - 2 * tipHeight()) / lineHeight()));
        List<String> page = new ArrayList<>();
        int pageStart = 0;
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) end = text.length();
            int i = start;
            while (i < end && text.charAt(i) == ' ') i++;
            while (i < end) {
                if (page.isEmpty()) pageStart = i;
                int lineEnd = i;
                while (lineEnd < end) {
                    int next = text.indexOf(' ', lineEnd + 1);
                    if (next < 0 || next > end) next = end;
                    if (textPaint.measureText(text, i, next) > lineWidth) break;
                    lineEnd = next;
                }
                if (lineEnd == i) {
                    // A single word wider than the line is cut by characters.
                    lineEnd = i + 1;
                    while (lineEnd < end && textPaint.measureText(text, i, lineEnd + 1) <= lineWidth) lineEnd++;
                }
                page.add(text.substring(i, lineEnd));
                if (page.size() == linesPerPage) {
                    pages.add(page);
                    pageStarts.add(pageStart);
                    page = new ArrayList<>();
                }
                i = lineEnd;
                while (i < end && text.charAt(i) == ' ') i++;
            }
            start = end + 1;
        }
        if (!page.isEmpty() || pages.isEmpty()) {
            pages.add(page);
            pageStarts.add(pageStart);
        }
    }

    /**
     * Draws the current page: chapter name on top, the page's lines, and its number at the bottom;
     * a loading or error message while the chapter has no text.
     */
    void drawPage(Canvas canvas) {
        int width = pageView.getWidth() > 0 ? pageView.getWidth() : canvas.getWidth();
        int height = pageView.getHeight() > 0 ? pageView.getHeight() : canvas.getHeight();
        canvas.drawRect(0, 0, width, height, bgPaint);
        String title = chapterPos >= 0 && chapterPos < chapters.size() ? chapters.get(chapterPos).name : "";
        if (title != null) {
            canvas.drawText(TextUtils.ellipsize(title, tipPaint, width - 2 * margin, TextUtils.TruncateAt.END).toString(),
                    margin, margin + tipPaint.getTextSize(), tipPaint);
        }
        if (status != STATUS_FINISH) {
            String message = status == STATUS_LOADING ? "Đang tải..." : "Không tải được nội dung chương";
            canvas.drawText(message, (width - textPaint.measureText(message)) / 2, height / 2f, textPaint);
            return;
        }
        float y = margin + tipHeight() + textPaint.getTextSize();
        for (String line : pages.get(pagePos)) {
            canvas.drawText(line, margin, y, textPaint);
            y += lineHeight();
        }
        String progress = (pagePos + 1) + "/" + pages.size();
        canvas.drawText(progress, width - margin - tipPaint.measureText(progress), height - margin, tipPaint);
    }
}
