/*
 * Robolectric tests that drive the app's screens and check the titles a SubjectBookListActivity2
 * shows for a category, an author link and the update ranking. Each test takes the Intent the
 * previous screen started from that screen's shadow, builds the next activity from it, and waits
 * until rows appear. The static helpers read the rows from BaseRVActivity's private adapter field
 * by reflection.
 */
package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.base.BaseRVActivity;
import evnotro.vip.android.bean.BooksByCats;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.activity.CategoriesActivity;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;
import stubserver.StubServer;

/** The book lists of a category, an author and a ranking, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class SubjectBookListActivity2Test {
    private StubServer server;

    @Before
    public void setUp() {
        // Kept so rankingKeepsServersOrder can read the expected data from the server's base URL.
        server = TestSupport.server();
    }

    @Test
    public void categoryOpensItsBooks() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.btnCategories).performClick(); // Discover's categories button
        CategoriesActivity cats = Robolectric.buildActivity(CategoriesActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        RecyclerView grid = cats.findViewById(R.id.recyclerview);
        // Waits for at least five children, since the click below uses index 4.
        TestSupport.waitUntil(() -> grid.getChildCount() > 4);
        AppStart.save(cats, "categories");
        grid.getChildAt(4).performClick(); // Trinh Thám
        SubjectBookListActivity2 list = listOpenedBy(cats);
        // Compared as sets, so the order the server returns does not matter here.
        assertEquals(Set.of("Thám Tử Đêm", "Bí Ẩn Rừng Sâu"), new HashSet<>(titles(list)));
        AppStart.save(list, "category-books");
        list.onItemClick(0);
        // onItemClick(0) must start an activity whose bookId is one of the two ids, since row 0
        // may be either book.
        assertTrue(Set.of("104", "108").contains(shadowOf(list).getNextStartedActivity().getStringExtra("bookId")));
    }

    @Test
    public void authorLinkListsAuthorsBooks() {
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", "103")).setup().visible().get();
        // The author link is clicked only after the detail data has filled its text.
        TestSupport.waitUntil(() -> ((android.widget.TextView) detail.findViewById(R.id.tvBookListAuthor)).getText().length() > 0);
        detail.findViewById(R.id.tvBookListAuthor).performClick();
        assertEquals(Set.of("Mưa Trên Phố Cũ", "Thành Phố Không Ngủ"), new HashSet<>(titles(listOpenedBy(detail))));
    }

    @Test
    public void rankingKeepsServersOrder() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TestSupport.waitUntil(() -> home.findViewById(R.id.updateLayout).isShown());
        home.findViewById(R.id.updateViewAll).performClick();
        SubjectBookListActivity2 list = listOpenedBy(home);
        AppStart.save(list, "update-ranking");
        List<String> shown = titles(list);
        List<String> expected = new ArrayList<>();
        // The expected order is read from the server's own JSON at ranking.books, so the test
        // follows whatever data the server holds.
        try (InputStream in = new URL(server.baseUrl() + "/ranking/update").openStream()) {
            JSONArray books = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("ranking").getJSONArray("books");
            for (int i = 0; i < books.length(); i++) expected.add(books.getJSONObject(i).getString("title"));
        }
        // Size is checked first, so a list that is too short or too long fails with a clear count
        // before the order comparison.
        assertEquals(8, shown.size());
        assertEquals(expected, shown);
    }

    /** The book list screen the activity opened, once its rows are shown. */
    public static SubjectBookListActivity2 listOpenedBy(Activity from) {
        // getNextStartedActivity consumes the intent, so each call sees the next activity started.
        Intent next = shadowOf(from).getNextStartedActivity();
        SubjectBookListActivity2 list = Robolectric.buildActivity(SubjectBookListActivity2.class, next).setup().visible().get();
        // Callers get a screen whose adapter already holds data.
        TestSupport.waitUntil(() -> !rows(list).isEmpty());
        return list;
    }

    public static List<String> titles(SubjectBookListActivity2 list) {
        List<String> titles = new ArrayList<>();
        // Each row is cast to BooksByCats.CategoryBook; a row of another type throws
        // ClassCastException.
        for (Object b : rows(list)) titles.add(((BooksByCats.CategoryBook) b).title);
        return titles;
    }

    /** The rows of a list screen's adapter. */
    public static List<?> rows(Activity list) {
        try {
            // The field is looked up on BaseRVActivity, where it is declared, because
            // getDeclaredField does not see inherited fields through the subclass.
            Field f = BaseRVActivity.class.getDeclaredField("adapter");
            f.setAccessible(true);
            return ((BaseRecyclerAdapter<?>) f.get(list)).getAllData();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
