/*
 * Opens SearchActivity from the home screen's search button before each test. The tests check
 * keyword search, refusal of a blank query, and results returned from SearchAdvanceActivity, each
 * including a second page where shown. Results are read from the adapter data through
 * SubjectBookListActivity2Test.rows and compared as sets of book ids, so their order is not
 * checked. The list and the SearchView are reached by walking view trees, so changes to those
 * layouts affect the helpers.
 */
package evnotro.vip.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.community.SubjectBookListActivity2Test;
import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.bean.BookLists;

/** Keyword search, its empty-query rule, and the filter screen's results with their paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Rebuilt by setUp for each test, after a new server has been started.
     */
    private SearchActivity search;

    @Before
    public void setUp() {
        TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.btnSearch).performClick(); // Discover's search button
        // Built from the intent the search button recorded on Home, since that intent is not
        // launched automatically.
        search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void keywordFindsMatchingBooksOnly() throws Exception {
        searchView().setQuery("phiêu lưu", true);
        TestSupport.waitUntil(() -> !rows().isEmpty());
        // Comparing sets fails if any book other than 101 and 106 is shown.
        assertEquals(Set.of(101, 106), ids());
        AppStart.save(search, "search-results");
    }

    @Test
    public void keywordResultsLoadTheNextPage() {
        searchView().setQuery("an", true);
        TestSupport.waitUntil(() -> rows().size() == 4); // one page of the server's
        list().scrollToPosition(4);
        // The scroll reaches the end of the four loaded rows, but the request for more waits on
        // the looper clock, so the clock is moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a keyword's next page is asked for after 500 ms
        TestSupport.waitUntil(() -> rows().size() > 4);
        // Six books match "an": four from the first page and two from the second.
        assertEquals(Set.of(103, 104, 105, 106, 107, 108), ids());
    }

    @Test
    public void blankQueryIsRefused() {
        searchView().setQuery("   ", true);
        // The toast is polled because it may appear after setQuery returns.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("Vui lòng nhập từ khóa tìm kiếm"));
        assertTrue(ShadowToast.showedToast("Vui lòng nhập từ khóa tìm kiếm"));
        assertTrue(rows().isEmpty());
    }

    @Test
    public void filterNarrowsResults() {
        filter(R.id.rbStateHoanThanh);
        TestSupport.waitUntil(() -> rows().size() >= 3);
        // The rbStateHoanThanh choice yields exactly books 101, 103 and 107.
        assertEquals(Set.of(101, 103, 107), ids());
    }

    @Test
    public void pagingLoadsNextPage() {
        filter(R.id.rbStateDangRa);
        TestSupport.waitUntil(() -> rows().size() == 4);
        assertEquals(4, rows().size()); // one page of the server's
        list().scrollToPosition(4);
        TestSupport.waitUntil(() -> rows().size() > 4);
        // Five books in all: four from the first page and one from the second.
        assertEquals(Set.of(102, 104, 105, 106, 108), ids());
    }

    /** Opens the filter screen from the search screen, ticks one choice and applies it. */
    private void filter(int choice) {
        search.findViewById(R.id.searchAdvance).performClick();
        // The filter screen is started for a result, so its intent is taken from the for-result
        // record and kept for receiveResult.
        Intent open = shadowOf(search).getNextStartedActivityForResult().intent;
        SearchAdvanceActivity advance = Robolectric.buildActivity(SearchAdvanceActivity.class, open).setup().visible().get();
        advance.findViewById(choice).performClick();
        advance.findViewById(R.id.apply).performClick();
        // Delivering the filter screen's result intent to the search screen is what triggers the
        // filtered search there.
        shadowOf(search).receiveResult(open, Activity.RESULT_OK, shadowOf(advance).getResultIntent());
    }

    private RecyclerView list() {
        // The id names a wrapper; the RecyclerView is the second child of that wrapper's first
        // child.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) search.findViewById(R.id.recyclerview)).getChildAt(0)).getChildAt(1);
    }

    private SearchView searchView() {
        // Starts from the SearchView's inner text field, found by the AppCompat id, and climbs
        // parents until it reaches the SearchView itself.
        View field = search.findViewById(androidx.appcompat.R.id.search_src_text);
        while (!(field instanceof SearchView)) field = (View) field.getParent();
        return (SearchView) field;
    }

    private List<?> rows() {
        return SubjectBookListActivity2Test.rows(search);
    }

    private Set<Integer> ids() {
        Set<Integer> ids = new HashSet<>();
        // Each row is cast to BookLists.BookListsBean to read its id.
        for (Object b : rows()) ids.add(((BookLists.BookListsBean) b).id);
        return ids;
    }
}
