/*
 * Walks from the home screen to the notification list and checks that tapping the newest
 * notification starts BookDetailActivity for book 104. It selects the Discover section, drains the
 * main looper so that section's notify button exists, and clicks it. NotifyListActivity is then
 * built from the intent Home recorded, because Robolectric records started activities but never
 * launches them.
 */
package evnotro.vip.android.ui.activity;

import static evnotro.vip.android.TestSupport.waitUntil;
import static evnotro.vip.android.ui.activity.BookDiscussionDetailActivityTest.adapter;
import static evnotro.vip.android.ui.activity.BookDiscussionDetailActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NotifyListActivityTest {

    @Test
    public void aNotificationOpensItsBook() {
        TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.<BottomNavigationView>findViewById(R.id.bottomNavView).setSelectedItemId(R.id.section_discover);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.notify).performClick();
        NotifyListActivity notify = Robolectric.buildActivity(NotifyListActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Rows come from the server started by TestSupport.server(), so the adapter is polled
        // until it holds at least one before its first child is clicked.
        waitUntil(() -> adapter(notify).getCount() > 0);
        list(notify).getChildAt(0).performClick(); // the newest: book 104 has a new chapter
        Intent book = shadowOf(notify).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("104", book.getStringExtra("bookId"));
    }
}
