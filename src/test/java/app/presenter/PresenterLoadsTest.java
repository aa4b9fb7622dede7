/*
 * Drives each presenter against StubServer through the ApiService taken from the app's
 * dependencies, and reads back what the presenter handed to its view. The load helper attaches a
 * dynamic-proxy view that records the first argument of view calls by method name. It then runs
 * the request and idles the main looper until the expected method name appears in the shared map.
 * Each test checks one field of the parsed bean against the server's seed data.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiService;
import app.coin.view.BookDetailView;
import app.coin.view.BookRequestView;
import app.coin.view.CategoriesView;
import app.coin.view.CommentView;
import app.coin.view.UserView;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.base.BasePresenter;
import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookCategories;
import evnotro.vip.android.bean.BookDetail;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.bean.CommentList;
import evnotro.vip.android.bean.User;
import stubserver.StubServer;

/**
 * One load per feature group through the ApiService the app's DaggerAppComponent builds, against the
 * stand-in server: the parsed bean reaches the presenter's view.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterLoadsTest {
    /**
     * Only the first call per method name is kept, so a later call to the same method cannot
     * replace the value a test reads; JUnit makes a new instance, and so a new map, for each test.
     */
    private final Map<String, Object> shown = new HashMap<>();
    private ApiService api;

    @Before
    public void setUp() {
        // Starts the server or reuses the running one, and points the app's base URL, DNS URL and
        // config.js URL at it.
        TestSupport.server();
        api = ReaderApplication.getInstance().getAppDependencies().getServiceLocator();
    }

    /** Attaches a view that keeps the first argument of each call by method name; returns what `method` got. */
    @SuppressWarnings("unchecked")
    private <T, V extends Completion> T load(BasePresenter<V> presenter, Class<V> view, String method, Runnable call) {
        presenter.accept((V) Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view}, (p, m, args) -> {
            // Calls with no arguments (args is null) are skipped, so only methods that carry data
            // are recorded.
            if (args != null && !shown.containsKey(m.getName())) shown.put(m.getName(), args[0]);
            return null;
        }));
        call.run();
        // Gives up after about four seconds without failing; if the method was never called, get
        // returns null and the test then fails when it reads a field.
        TestSupport.waitUntil(() -> shown.containsKey(method));
        // The unchecked cast is tested only at the caller's assignment, so a method name paired
        // with the wrong bean type fails there with a ClassCastException.
        return (T) shown.get(method);
    }

    @Test
    public void books() {
        BookPresenter p = new BookPresenter(api);
        BookDetail detail = load(p, BookDetailView.class, "showBookDetail", () -> p.loadBookDetails("102"));
        assertEquals("Tu Tiên Ký", detail.data.novel.name);
    }

    @Test
    public void categoriesAndLists() {
        BookCategoriesPresenter p = new BookCategoriesPresenter(api);
        BookCategories cats = load(p, CategoriesView.class, "showCategories", () -> p.loadBookCategories("1"));
        assertEquals("Tiên Hiệp", cats.data.categories.get(0).name);
    }

    @Test
    public void comments() {
        CommentPresenter p = new CommentPresenter(api);
        CommentList list = load(p, CommentView.class, "showComments", () -> p.loadComments("101001", 0));
        assertTrue(list.data.comments.stream().anyMatch(c -> c.content.equals("Chương đầu mở ra rất cuốn hút!")));
    }

    @Test
    public void user() {
        // Reads the seed user's balance from the server first, so the assertion holds whatever
        // that seed value is; going through Number accepts either Integer or Long.
        long coins = ((Number) TestSupport.server().user(StubServer.SEED_EMAIL).get("coin")).longValue();
        // loadUser needs a session, so the seed user is logged in through the UI first.
        TestSupport.login();
        UserPresenter p = new UserPresenter(api);
        User user = load(p, UserView.class, "showUserUpdate", p::loadUser);
        assertEquals(coins, user.data.user.coin);
    }

    @Test
    public void requests() {
        RequestPresenter p = new RequestPresenter(api);
        BookRequestLists lists = load(p, BookRequestView.class, "showBookRequests", () -> p.loadRequestLists("", 1));
        assertTrue(lists.data.requests.stream().anyMatch(r -> r.name.equals("Kiếm Lai")));
    }

    @Test
    public void chat() {
        CommentPresenter p = new CommentPresenter(api);
        // The chat room comes back through the comment presenter: replies under id "0" arrive as a
        // CommentList via showComments.
        CommentList room = load(p, CommentView.class, "showComments", () -> p.loadReplies("0", 0));
        assertTrue(room.data.comments.stream().anyMatch(c -> c.content.equals("Mọi người thử Tu Tiên Ký xem.")));
    }
}
