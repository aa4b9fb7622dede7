/*
 * Exercises the book reader through its page view. Text is read back by drawing the page onto an
 * off-screen Canvas that records each drawText call, and pages are turned with real touch events
 * placed at a share of the view's size. Helpers open the reader from a book's detail page, wait
 * for a page tip containing "/", and enlarge the font through the settings dialog. Tests cover
 * repaging by font size, turning past a chapter's end, restoring the saved page, refusing a VIP
 * chapter and jumping through the table of contents. Page tips are parsed on the assumption that
 * the current page has one digit, as in "1/5".
 */
package evnotro.vip.android.ui.activity.newreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.activity.BookDetailActivityTest;
import evnotro.vip.android.ui.activity.BookDetailAllChapterActivity;
import evnotro.vip.android.ui.activity.VipActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    /** What the page view draws: the chapter name header, the page's lines, then "page/pages". */
    static List<String> drawn(ReadActivity reader) {
        View page = reader.findViewById(R.id.read_pv_page);
        List<String> out = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) overload is overridden, so text drawn
        // through other overloads is not recorded.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    /** The lines of the open page, joined by spaces. */
    public static String page(ReadActivity reader) {
        List<String> drawn = drawn(reader);
        // Drops the first and last strings, which are the header and the page tip. A draw of fewer
        // than two strings makes subList throw.
        return String.join(" ", drawn.subList(1, drawn.size() - 1));
    }

    static String pageTip(ReadActivity reader) {
        List<String> drawn = drawn(reader);
        // For example "2/7": page 2 of 7 in the current chapter.
        return drawn.get(drawn.size() - 1);
    }

    /** A tap on the page at the given share of its width and height; the turn's animation is let run. */
    static void tap(ReadActivity reader, float x, float y) {
        View page = reader.findViewById(R.id.read_pv_page);
        // Both events share the down time t and the same point, with the up 50 ms later, so the
        // pair forms a tap with no movement.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, page.getWidth() * x, page.getHeight() * y, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, page.getWidth() * x, page.getHeight() * y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Callers then always read a fully drawn page, never one showing the loading text.
        TestSupport.waitUntil(() -> !pageTip(reader).isEmpty() && !drawn(reader).contains("Đang tải..."));
    }

    /** The book's detail page, its read button, and the reader that opens. */
    static ActivityController<ReadActivity> openReader(String bookId) {
        BookDetailActivity detail = BookDetailActivityTest.open(bookId);
        // Clears intents the detail page started while loading, so the next one read comes from
        // the read button.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.btnRead).performClick();
        return open(shadowOf(detail).getNextStartedActivity());
    }

    public static ActivityController<ReadActivity> open(Intent intent) {
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup().visible();
        // A tip containing "/" means the first page has been laid out and numbered.
        TestSupport.waitUntil(() -> pageTip(controller.get()).contains("/"));
        return controller;
    }

    /** Menu (a tap in the centre), settings, and the larger-text button pressed steps times. */
    static void largerFont(ReadActivity reader, int steps) {
        tap(reader, 0.5f, 0.5f);
        reader.findViewById(R.id.read_tv_setting).performClick();
        // Relies on the settings dialog being the most recently shown dialog.
        Dialog settings = ShadowDialog.getLatestDialog();
        for (int i = 0; i < steps; i++) {
            settings.findViewById(R.id.readSettingTvFontPlus).performClick();
        }
        settings.dismiss();
    }

    @Test
    public void theReadButtonOpensTheFirstChapterOnPage1() throws Exception {
        TestSupport.server();
        ReadActivity reader = openReader("101").get();
        assertTrue(page(reader).startsWith("Chương 1: Làng chài Gió sông thổi lạnh"));
        assertTrue(pageTip(reader).startsWith("1/"));
        AppStart.save(reader, "reader");
    }

    @Test
    public void aLargerFontGivesMorePagesWithTheSameText() {
        TestSupport.server();
        ReadActivity reader = openReader("101").get();
        String whole = page(reader);
        // Before the font is enlarged, the whole first chapter fits on one page, so its text
        // serves as the reference.
        assertEquals("1/1", pageTip(reader));
        largerFont(reader, 6);
        // substring(2) skips "1/" to read the page count, so "1/3" gives 3; the reader is expected
        // to be on page 1 after the font change.
        int pages = Integer.parseInt(pageTip(reader).substring(2));
        assertTrue(pages > 1);
        StringBuilder text = new StringBuilder(page(reader));
        // Taps at 90% of the width visit every page after the first. Joined with spaces, the pages
        // must equal the single-page text, so repaging neither loses nor repeats words.
        for (int i = 1; i < pages; i++) {
            tap(reader, 0.9f, 0.5f);
            text.append(' ').append(page(reader));
        }
        assertEquals(whole, text.toString());
    }

    @Test
    public void pagesTurnForwardAndPastTheLastPageIntoTheNextChapter() {
        TestSupport.server();
        ReadActivity reader = openReader("101").get();
        largerFont(reader, 11);
        String first = page(reader), tip = pageTip(reader);
        tap(reader, 0.9f, 0.5f);
        assertFalse(page(reader).equals(first));
        // If the tip was "1/4", the next one must be "2/4": the same count with the page number
        // raised by one.
        assertEquals("2" + tip.substring(1), pageTip(reader));
        // Starting from page 2, this taps until the last page; for 4 pages it taps twice, reaching
        // page 4.
        for (int i = 2; i < Integer.parseInt(tip.substring(2)); i++) tap(reader, 0.9f, 0.5f);
        // One more tap goes past the last page into chapter 2, which opens on its first page.
        tap(reader, 0.9f, 0.5f);
        assertTrue(page(reader).startsWith("Chương 2: Thanh kiếm cũ"));
        assertTrue(pageTip(reader).startsWith("1/"));
    }

    @Test
    public void leavingAndReopeningReturnsToTheSavedPage() {
        TestSupport.server();
        ActivityController<ReadActivity> controller = openReader("101");
        largerFont(controller.get(), 11);
        tap(controller.get(), 0.9f, 0.5f);
        String page = page(controller.get()), tip = pageTip(controller.get());
        // The reader is fully destroyed, then reopened with the same intent, which must restore
        // the same page and tip.
        controller.pause().stop().destroy();
        ReadActivity again = open(controller.getIntent()).get();
        assertEquals(tip, pageTip(again));
        assertEquals(page, page(again));
    }

    @Test
    public void aVipChapterIsRefusedToANonVipReader() {
        StubServer server = TestSupport.server();
        // Only requests made after this point are considered, so earlier setup traffic does not
        // count.
        int from = server.requests().size();
        ReadActivity reader = openReader("102").get();
        tap(reader, 0.5f, 0.5f);
        // Next-chapter clicks move through chapters 2 and 3, each waiting until the header shows
        // the new chapter number.
        for (int i = 2; i <= 3; i++) {
            reader.findViewById(R.id.read_tv_next_chapter).performClick();
            String chapter = "Chương " + i;
            TestSupport.waitUntil(() -> page(reader).startsWith(chapter));
        }
        assertTrue(page(reader).startsWith("Chương 3: Linh thạch"));
        TestSupport.waitUntil(() -> server.requests().subList(from, server.requests().size()).contains("GET /novelbox/chapter/102004"));
        shadowOf(reader).clearNextStartedActivities();
        // A non-VIP reader asking for the next chapter must be sent to VipActivity.
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.requests().subList(from, server.requests().size()).contains("GET /novelbox/chapter/102004"));
    }

    @Test
    public void theTableOfContentsJumpsToAChosenChapter() {
        TestSupport.server();
        ReadActivity reader = openReader("101").get();
        tap(reader, 0.5f, 0.5f);
        shadowOf(reader).clearNextStartedActivities();
        reader.findViewById(R.id.read_tv_category).performClick();
        // The contents screen is started for a result, and its intent is kept so that
        // receiveResult can hand the reply back for the same request.
        Intent toc = shadowOf(reader).getNextStartedActivityForResult().intent;
        BookDetailAllChapterActivity list = Robolectric.buildActivity(BookDetailAllChapterActivity.class, toc).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.rvChapters);
        TestSupport.waitUntil(() -> rows.getChildCount() > 0);
        // The fourth row is index 3, so the reader must land on chapter 4.
        rows.getChildAt(3).performClick();
        shadowOf(reader).receiveResult(toc, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        TestSupport.waitUntil(() -> page(reader).startsWith("Chương 4"));
        assertTrue(page(reader).startsWith("Chương 4: Quán trọ bên sông"));
    }
}
