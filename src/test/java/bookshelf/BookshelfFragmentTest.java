/*
 * Tests the bookshelf inside HomeActivity end to end against StubServer. Helpers open the home
 * screen on a chosen shelf tab, seed the recently-read list through DownloadManager, and find a
 * page's RecyclerView. They do this by searching the BookshelfFragment's child fragments for the
 * page class, then that page's view tree. The tests cover a server-side favourite that appears in
 * its tab and is deleted from a long-press dialog, and a read book that shows its progress and
 * reopens at the next chapter. They also cover the toast after the update check and the
 * empty-state label.
 */
package bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.ApiHelper;
import app.util2.DateUtils2;
import booklist.ChapterIndexHelper;
import booklist.DownloadManager;
import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.bean.BookLists;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.ui.fragment.FavoritesFragment;
import evnotro.vip.android.ui.fragment.RecommendFragment;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookshelfFragmentTest {

    /** Starts the app's home screen and taps the bookshelf tab, then the given page's tab. */
    static HomeActivity shelf(int page) {
        // setup runs create through resume, and visible attaches the window so that views are laid
        // out and accept clicks.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.<BottomNavigationView>findViewById(R.id.bottomNavView).setSelectedItemId(R.id.section_library_books);
        // The tests use page 0 for the recent-reads list and page 1 for favourites.
        home.<TabLayout>findViewById(R.id.bookshelfTabs).getTabAt(page).select();
        // Idling runs the fragment transactions the tab changes posted, so callers find the page
        // views attached.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns the first RecyclerView in the first attached child fragment of the given class, and
     * throws if no such page is attached.
     */
    static RecyclerView list(HomeActivity home, Class<? extends Fragment> page) {
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof BookshelfFragment)
                for (Fragment c : f.getChildFragmentManager().getFragments())
                    if (page.isInstance(c)) return find(c.getView(), RecyclerView.class);
        throw new AssertionError("no " + page.getSimpleName());
    }

    /**
     * Depth-first search that returns v itself, or else the first match among its descendants in
     * child order. It returns null when nothing matches, including for a null v, since neither
     * isInstance nor instanceof accepts null.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    /** Empties the recent list (it outlives a test), then records one book as the reader does. */
    static void readBook(String id, int chaptersCount) {
        // Clearing first leaves this book as the only row, which the position-0 lookups in the
        // tests rely on.
        clearRecent();
        Recommend.RecommendBooks b = new Recommend.RecommendBooks();
        b._id = id; b.title = "Sách " + id; b.chaptersCount = chaptersCount; b.recentReadingTime = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
        DownloadManager.getInstance().saveReadingBook(b);
    }

    static void clearRecent() {
        for (Recommend.RecommendBooks b : DownloadManager.getInstance().getRecommendBooks())
            DownloadManager.getInstance().removeReadingBook(b._id);
    }

    @Test
    public void favouriteOnServerShowsInTabAndDeleteRemovesIt() throws Exception {
        StubServer server = TestSupport.server();
        TestSupport.login();
        // Adds book 103 to the seed user's favourites directly on the server, using the headers
        // the app builds for the logged-in session, so the tab has something to load.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/novelbox/favorite")
                .headers(Headers.of(ApiHelper.buildHeaders()))
                .post(new FormBody.Builder().add("novelId", "103").build()).build()).execute().close();
        HomeActivity home = shelf(1);
        BaseRecyclerAdapter<BookLists.BookListsBean> adapter = (BaseRecyclerAdapter<BookLists.BookListsBean>) list(home, FavoritesFragment.class).getAdapter();
        // The favourites list fills asynchronously from the server, so the test waits for the
        // first row.
        TestSupport.waitUntil(() -> adapter.getCount() > 0);
        assertEquals(103, adapter.getItem(0).id);

        list(home, FavoritesFragment.class).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Passes once the list is empty or 103 is no longer first, so other favourites may remain.
        TestSupport.waitUntil(() -> adapter.getCount() == 0 || adapter.getItem(0).id != 103);
        assertTrue(adapter.getCount() == 0 || adapter.getItem(0).id != 103);
    }

    @Test
    public void bookReadShowsInRecentListAndOpensWhereLeft() throws Exception {
        StubServer server = TestSupport.server();
        readBook("103", 4);
        // Saves progress at chapter index 2 of 4; the row shows this one-based as 3/4, and
        // continuing reading requests chapter 103003.
        ChapterIndexHelper.getInstance().saveReadProgress("103", 2, 0, 0);
        HomeActivity home = shelf(0);
        RecyclerView rv = list(home, RecommendFragment.class);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sách 103", ((TextView) row.findViewById(R.id.tvRecommendTitle)).getText().toString());
        assertEquals("3/4", ((TextView) row.findViewById(R.id.tvRecommendShort)).getText().toString());
        // Saves a screenshot of the shelf under target/screens using the start test's helper.
        AppStart.save(home, "bookshelf");

        row.findViewById(R.id.continueRead).performClick();
        // Robolectric records the started intent instead of launching it, so the test builds the
        // reader from that intent itself.
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        Robolectric.buildActivity(ReadActivity.class, read).setup();
        TestSupport.waitUntil(() -> server.requests().contains("GET /novelbox/chapter/103003"));
        // The message lists every request the server saw, to show what was fetched instead when
        // the check fails.
        assertTrue(server.requests().toString(), server.requests().contains("GET /novelbox/chapter/103003"));
    }

    @Test
    public void updateCheckToastsWhetherFollowedBooksGrew() {
        TestSupport.server();
        // With one recorded chapter, the server's count for book 101 is higher, so it counts as
        // updated; 100000 recorded chapters below give the other message.
        readBook("101", 1);
        shelf(0);
        // Two checks run: the home screen's at its start and the shelf's when its page shows.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() >= 2);
        assertEquals("Truyện đã được cập nhật", ShadowToast.getTextOfLatestToast());

        readBook("101", 100000);
        // Resetting restarts the toast count, so the wait below covers the two new checks and not
        // the earlier toasts.
        ShadowToast.reset();
        shelf(0);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() >= 2);
        assertEquals("Truyện bạn đang theo dõi không được cập nhật", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListShowsEmptyState() {
        TestSupport.server();
        clearRecent();
        HomeActivity home = shelf(0);
        // The first TextView under the list's grandparent is taken as the empty-state label.
        TextView empty = find((View) list(home, RecommendFragment.class).getParent().getParent(), TextView.class);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Danh sách trống", empty.getText().toString());
    }
}
