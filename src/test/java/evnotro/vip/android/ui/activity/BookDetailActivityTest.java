/*
 * Tests the book detail page against the StubServer: data shown after tapping a book on discover,
 * favourites, ratings and reviews, VIP chapter locks, opening the reader from the chapter list,
 * and the unknown-book error. It also holds helpers that other test classes reuse: open, which
 * builds the detail page and waits for its data, chapterList and pick, which go through the
 * all-chapters list into ReadActivity, and buyVip and call, which speak HTTP to the server
 * directly to set up accounts. Results are read from the views, from the server's request log, or
 * from a fresh detail page opened again.
 */
package evnotro.vip.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.ApiHelper;
import app.util2.AppSession;
import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.ui.activity.newreader.ReadActivityTest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookDetailActivityTest {

    /**
     * The chapter-count label is filled only after the book data arrives, so open returns a page
     * that has finished loading.
     */
    public static BookDetailActivity open(Intent intent) {
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().visible().get();
        TestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tvListChapter)).getText().length() > 0);
        return detail;
    }

    /** The intent the app opens a book's detail page with from the home screen (BookDetailActivity.start). */
    static Intent detailIntent(String bookId) {
        // A fresh home screen is built and its queue cleared, so the returned intent is exactly
        // the one BookDetailActivity.start queued.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        BookDetailActivity.start(home, bookId);
        return shadowOf(home).getNextStartedActivity();
    }

    public static BookDetailActivity open(String bookId) {
        return open(detailIntent(bookId));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps "all chapters" and opens the list the detail page asked for. */
    public static BookDetailAllChapterActivity chapterList(BookDetailActivity detail) {
        // The detail page starts the list for a result, so that result can later be handed back in
        // pick.
        detail.findViewById(R.id.tvListChapter).performClick();
        BookDetailAllChapterActivity list = Robolectric.buildActivity(BookDetailAllChapterActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.rvChapters);
        // open returns only once the list shows rows, so callers can index getChildAt directly.
        TestSupport.waitUntil(() -> rows.getChildCount() > 0);
        return list;
    }

    /** Picks row n of the list and hands its result back to the detail page; returns the reader it opened. */
    static ReadActivity pick(BookDetailActivity detail, BookDetailAllChapterActivity list, int n) {
        RecyclerView rows = list.findViewById(R.id.rvChapters);
        // Row n of the list is ordered from the first chapter, so row 2 is chapter 3.
        rows.getChildAt(n).performClick();
        // Starts are cleared so that, after the result is handed back, the next queued start is
        // the reader.
        shadowOf(detail).clearNextStartedActivities();
        shadowOf(detail).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return ReadActivityTest.open(shadowOf(detail).getNextStartedActivity()).get();
    }

    static final String EMAIL_VIP = "member@example.com", PASS_VIP = "hoivien123";

    /** Test code only: registers the account and posts a Play purchase record for it, which makes it VIP on the server. */
    static void buyVip(String email, String pass) throws Exception {
        // A form-encoded login returns data.user, whose token and uniqueId authorise the next
        // call.
        JsonObject user = call("POST", "/novelbox/user/login", "application/x-www-form-urlencoded", "email=" + email + "&pass=" + pass,
                Map.of()).getAsJsonObject("data").getAsJsonObject("user");
        // Posting a purchase with those two headers is what marks the account VIP on the server.
        call("POST", "/novelbox/purchase", "application/json", "{\"purchaseToken\":\"member-token\",\"orderId\":\"member-order\"}",
                Map.of("x-yobo-authorization", user.get("token").getAsString(), "UniqueId", user.get("uniqueId").getAsString()));
    }

    static JsonObject call(String method, String path, String type, String body, Map<String, String> headers) throws Exception {
        // Every call goes to the running StubServer's base URL plus the given path.
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        headers.forEach(c::setRequestProperty);
        // A body is only sent when it is non-null, as UTF-8 with the given Content-Type. A GET
        // passes null for both.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The whole reply is read and parsed as one JSON object. For an error status,
        // HttpURLConnection's getInputStream throws an IOException instead.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void tappingABookOnDiscoverShowsItsServerData() throws Exception {
        TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView suggest = home.findViewById(R.id.rvSuggest);
        TestSupport.waitUntil(() -> suggest.getChildCount() > 0);
        shadowOf(home).clearNextStartedActivities();
        // The first discover suggestion must be book 101, passed through the bookId extra.
        suggest.getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("bookId"));
        BookDetailActivity detail = open(intent);
        assertEquals("Kiếm Khách Phương Nam", text(detail, R.id.tvBookListTitle));
        assertEquals("Tác giả: Lâm Phong", text(detail, R.id.tvBookListAuthor));
        assertEquals("Hoàn thành", text(detail, R.id.tvBookStatus));
        assertEquals("5 Chương", text(detail, R.id.tvListChapter));
        RecyclerView latest = detail.findViewById(R.id.rvChapters);
        TestSupport.waitUntil(() -> latest.getChildCount() > 0);
        // The detail page lists the newest chapter first, so row 0 is chapter 5 of 5.
        assertEquals("Chương 5: Trận đấu đầu tiên", text(latest.getChildAt(0).findViewById(R.id.tvTitle)));
        AppStart.save(detail, "book-detail");
    }

    @Test
    public void favouriteThenUnfavouriteChangesTheServersList() throws Exception {
        TestSupport.server();
        TestSupport.login();
        BookDetailActivity detail = open("105");
        detail.findViewById(R.id.favorite).performClick();
        // isFavorite is set when the server's answer arrives, so the test waits for it before
        // checking the list.
        TestSupport.waitUntil(() -> detail.isFavorite);
        // The trailing comma in "id":105, keeps an id such as 1050 from matching.
        assertTrue(favourites().contains("\"id\":105,"));
        detail.findViewById(R.id.favorite).performClick();
        TestSupport.waitUntil(() -> !detail.isFavorite);
        assertFalse(favourites().contains("\"id\":105,"));
    }

    /** The seed user's favourites as the server lists them. */
    static String favourites() throws Exception {
        // ApiHelper.buildHeaders supplies the logged-in session's headers, so the list belongs to
        // that user.
        return call("GET", "/novelbox/favorites", null, null, ApiHelper.buildHeaders()).get("data").toString();
    }

    @Test
    public void ratingSendsAndShowsTheNewScore() {
        StubServer server = TestSupport.server();
        TestSupport.login();
        rate(open("107"), 4);
        assertEquals("Bạn đã đánh giá 4* cho truyện này", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> server.requests().contains("POST /novelbox/novel/107/rate"));
        // A newly built detail page reads the score from the server, which shows the rating was
        // stored and not only displayed.
        BookDetailActivity again = open("107");
        TestSupport.waitUntil(() -> text(again, R.id.tvScore).equals("4.0"));
        assertEquals("4.0", text(again, R.id.tvScore));
    }

    @Test
    public void aReviewPostedHereShowsItsTextOnItsPageOfTheReviewBoard() {
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login();
        rate(open("106"), 5);
        TestSupport.waitUntil(() -> server.requests().contains("POST /novelbox/novel/106/rate"));
        // Page 1 of the community boards holds the reviews.
        BookDetailCommunityActivity boards = AccountPagesTest.open(home, home.findViewById(R.id.btnCommunity), BookDetailCommunityActivity.class);
        RecyclerView reviews = PostCommentsTest.board(boards, 1);
        TestSupport.waitUntil(() -> PostCommentsTest.row(reviews, "Truyện này quá xuất sắc") != null); // a review's title is its text
        PostCommentsTest.row(reviews, "Truyện này quá xuất sắc").performClick();
        BookReviewDetailActivity page = Robolectric.buildActivity(BookReviewDetailActivity.class,
                AccountPagesTest.next(boards, AccountPagesTest.to(BookReviewDetailActivity.class))).setup().visible().get();
        TestSupport.waitUntil(() -> text(page, R.id.tvContent).length() > 0);
        assertEquals("Truyện này quá xuất sắc", text(page, R.id.tvContent));
    }

    /** Gives the book the stars through the detail page's rating dialog. */
    static void rate(BookDetailActivity detail, int stars) {
        detail.findViewById(R.id.rateBook).performClick();
        // Idling lets the dialog show before it is fetched as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((RatingBar) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void vipChaptersAreLockedForANonVipUser() {
        TestSupport.server();
        RecyclerView rows = chapterList(open("102")).findViewById(R.id.rvChapters);
        // Rows 0 to 5 are chapters 1 to 6, and only rows 3 and up, chapters 4 to 6, carry the VIP
        // mark for a user who is not logged in.
        for (int i = 0; i < 6; i++) {
            assertEquals(i >= 3 ? View.VISIBLE : View.GONE, rows.getChildAt(i).findViewById(R.id.vipRequire).getVisibility());
            // The book has no audio: the listen icon and its word are both hidden.
            assertEquals(View.INVISIBLE, rows.getChildAt(i).findViewById(R.id.playAudioCaption).getVisibility());
        }
    }

    @Test
    public void aVipChapterOpensForAVipUser() throws Exception {
        TestSupport.server();
        buyVip(EMAIL_VIP, PASS_VIP);
        String email = EMAIL_VIP, pass = PASS_VIP;
        TestSupport.login(Robolectric.buildActivity(HomeActivity.class).setup().visible().get(), email, pass);
        // The login reply sets VIP asynchronously, so the chapter list is only opened once the
        // session shows it.
        TestSupport.waitUntil(AppSession::loadVip);
        BookDetailActivity detail = open("102");
        BookDetailAllChapterActivity list = chapterList(detail);
        RecyclerView rows = list.findViewById(R.id.rvChapters);
        // Row 5 is chapter 6. For a VIP user it has no lock, and picking it opens that chapter's
        // text.
        assertEquals(View.GONE, rows.getChildAt(5).findViewById(R.id.vipRequire).getVisibility());
        assertTrue(ReadActivityTest.page(pick(detail, list, 5)).startsWith("Chương 6: Trưởng lão"));
    }

    @Test
    public void aChapterPickedInTheListOpensTheReaderThere() {
        TestSupport.server();
        BookDetailActivity detail = open("101");
        assertTrue(ReadActivityTest.page(pick(detail, chapterList(detail), 2)).startsWith("Chương 3: Gặp gỡ giữa đường"));
    }

    @Test
    public void unknownIdShowsTheErrorState() {
        TestSupport.server();
        // Book 999 is not on the server, so the page must show an error dialog instead of loading.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, detailIntent("999")).setup().visible().get();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Truyện không tồn tại", text(dialog.findViewById(android.R.id.message)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the error dialog must finish the detail page.
        assertTrue(detail.isFinishing());
    }
}
