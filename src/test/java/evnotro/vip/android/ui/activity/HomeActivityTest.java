/*
 * Tests of the home screen against the local server: bottom tab switching, opening a book from a
 * push notification, routing novelbox links, loading Discover through DNS-over-HTTPS, exiting on a
 * second back press, and each Discover entry through to the screen it opens. setUp records the
 * server's base URL and grants the notification permission, so nextStarted reads the screen under
 * test. HomeActivity starts its targets after a delay and off the main thread, so nextStarted both
 * advances the main looper and waits. Lists opened from Discover are checked with helpers from the
 * SubjectBookListActivity2 and board tests.
 */
package evnotro.vip.android.ui.activity;

import static app.community.SubjectBookListActivity2Test.listOpenedBy;
import static app.community.SubjectBookListActivity2Test.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.community.SubjectBookListActivity2;
import app.util2.PrefsManager;
import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.RankingList;
import evnotro.vip.android.utils.Firebase_Messaging_Service;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The local server's base URL, used to build links and to switch the host.
     */
    private String base;

    @Before
    public void setUp() {
        base = TestSupport.server().baseUrl();
        // Granted before, so the start asks nothing and the next screen started is the one under test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void bottomTabsSwitchThePager() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.mainViewPage);
        // The pager starts on item 1; section_user moves it to 2 and section_library_books to 0.
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.section_user).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.section_library_books).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void pushWithBookIdOpensThatBook() {
        Bundle data = new Bundle();
        data.putString("bookId", "102");
        data.putString("title", "Truyện mới cập nhật");
        // The message data carries bookId 102; the service posts a notification for it.
        Robolectric.setupService(Firebase_Messaging_Service.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent, taken unsent, is the intent HomeActivity is started
        // with.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        Intent detail = nextStarted(home);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("bookId"));
    }

    @Test
    public void novelboxLinksAreRoutedAsOpenLinkSays() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("novelbox://novel/103")));
        Intent detail = nextStarted(home);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("bookId"));

        // A link with a url parameter opens WebActivity with that address as its data.
        HomeActivity.openLink(home, "novelbox://web?url=" + base + "/novelbox/page/ho-tro");
        Intent web = nextStarted(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/novelbox/page/ho-tro", web.getDataString());

        // A link with a web parameter is passed on as an ACTION_VIEW intent for another app to
        // open.
        HomeActivity.openLink(home, "novelbox://web?web=" + base + "/novelbox/page/mua-xu");
        Intent view = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(base + "/novelbox/page/mua-xu", view.getDataString());
    }

    @Test
    public void discoverTabResolvesTheServerThroughDnsOverHttps() {
        // Only the stand-in's /dns-query knows this host (the DNS-over-HTTPS setting is on by default), so the
        // config.js fetch, which uses the system's DNS, fails and leaves the base URL as it is.
        String host = base.replace("127.0.0.1", StubServer.HOST);
        Constant.setBaseUrl(host);
        // The config.js address points at the same host name.
        PrefsManager.getInstance().putString("key_config_js_url", host + "/config.js");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView top = home.discoveryFragment.getView().findViewById(R.id.rvTop);
        TestSupport.waitUntil(() -> top.getChildCount() > 0);
        // The first entry of the top list shows the first book returned by the server.
        assertEquals("Tu Tiên Ký", ((TextView) top.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Restored in the finally block, so later tests run without the trap.
        SecurityManager previous = System.getSecurityManager();
        // The second back ends the process with System.exit: trapped here, as the tests share one JVM.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only exit throws.
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            home.onBackPressed();
            assertEquals("Click \"Back\" again to exit", ShadowToast.getTextOfLatestToast());
            // 2100 ms is past the two-second window, so the next back counts as a first press
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            home.onBackPressed();
            // A single press, so the screen stays open.
            assertFalse(home.isFinishing());
            // A second press within two seconds reaches System.exit, which the trap turns into a
            // SecurityException.
            assertThrows(SecurityException.class, home::onBackPressed);
            assertTrue(home.isFinishing());
            // Before exiting, the screen finishes and marks the application as no longer running.
            assertFalse(ReaderApplication.getInstance().isRunning);
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void discoverEntriesOpenRankingTopicListsCategoriesAndBoards() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // updateLayout being shown is taken as a sign that Discover has loaded.
        TestSupport.waitUntil(() -> home.findViewById(R.id.updateLayout).isShown());
        AppStart.save(home, "discover-entries");
        home.findViewById(R.id.btnFind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = home.findViewById(android.R.id.content);
        // The find menu is the view most recently added to the content view, so it is its last
        // child.
        RecyclerView find = (RecyclerView) content.getChildAt(content.getChildCount() - 1);
        AppStart.save(home, "find");

        find.getChildAt(0).performClick(); // ranking
        TopRankActivity rank = Robolectric.buildActivity(TopRankActivity.class, nextStarted(home)).setup().visible().get();
        ExpandableListView groups = rank.findViewById(R.id.elvRank);
        TestSupport.waitUntil(() -> groups.getExpandableListAdapter() != null);
        // The first ranking group's title is read from the adapter, once the adapter is set.
        assertEquals("Đọc nhiều", ((RankingList.RankingItem) groups.getExpandableListAdapter().getGroup(0)).title);

        find.getChildAt(1).performClick(); // topic lists: the tags books share, each opening its books
        SubjectBookListActivity2 topics = listOpenedBy(home);
        // The topic lists are the tags the books share, in the order the server gives them.
        assertEquals(List.of("Phiêu lưu", "Hiện đại", "Hồi hộp"), titles(topics));
        AppStart.save(topics, "topic-lists");
        // The first topic opens the list of its books.
        topics.onItemClick(0);
        assertEquals(List.of("Những Vì Sao Lạc", "Kiếm Khách Phương Nam"), titles(listOpenedBy(topics)));

        find.getChildAt(2).performClick(); // categories, then a category's sub-categories
        TopCategoryListActivity cats = Robolectric.buildActivity(TopCategoryListActivity.class, nextStarted(home)).setup().visible().get();
        RecyclerView grid = cats.findViewById(R.id.recyclerview);
        TestSupport.waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick(); // Tiên Hiệp
        SubCategoryListActivity sub = Robolectric.buildActivity(SubCategoryListActivity.class, nextStarted(cats)).setup().visible().get();
        ListView minors = sub.findViewById(R.id.lvMinor);
        TestSupport.waitUntil(() -> minors.getChildCount() > 0);
        // The first sub-category opens the list of its books.
        minors.performItemClick(minors.getChildAt(0), 0, 0);
        assertEquals(List.of("Tu Tiên Ký"), titles(listOpenedBy(sub)));

        home.onBackPressed(); // closes the find menu
        // The back press removed the find menu from the content view.
        assertNull(find.getParent());
        home.findViewById(R.id.btnCommunity).performClick();
        BookDetailCommunityActivity boards = Robolectric.buildActivity(BookDetailCommunityActivity.class, nextStarted(home)).setup().visible().get();
        TestSupport.waitUntil(() -> GirlBookDiscussionActivityTest.titles(boards).size() == 2);
        // The boards screen lists the same two posts, in the same default order, as the board
        // test.
        assertEquals(List.of(GirlBookDiscussionActivityTest.NEWER, GirlBookDiscussionActivityTest.MORE_REPLIES), GirlBookDiscussionActivityTest.titles(boards));
        AppStart.save(boards, "boards");
    }

    /** The next screen the activity starts: HomeActivity opens push and link targets after a short delay, off the main thread. */
    static Intent nextStarted(Activity activity) {
        // 250 ms of main-looper time lets the delayed start be posted; the wait then covers its
        // completion on the other thread. getNextStartedActivity removes the intent, so the next
        // call sees only later starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
