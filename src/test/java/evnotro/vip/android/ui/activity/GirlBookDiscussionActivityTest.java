/*
 * A test of the discussion board screen: it loads two posts from the local server, checks their
 * default order, then picks a sort option from the popup and checks that the order is reversed.
 * titles reads the discussion titles from the adapter of the screen's first list and is also used
 * by HomeActivityTest for the boards screen.
 */
package evnotro.vip.android.ui.activity;

import static evnotro.vip.android.TestSupport.waitUntil;
import static evnotro.vip.android.ui.activity.BookDiscussionDetailActivityTest.list;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.PopupMenu;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import evnotro.vip.android.TestSupport;
import evnotro.vip.android.bean.DiscussionList.DiscussionItem;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

@RunWith(RobolectricTestRunner.class)
public class GirlBookDiscussionActivityTest {
    /**
     * The two posts' titles: NEWER comes first by default, and MORE_REPLIES comes first when
     * sorted by comment count.
     */
    static final String NEWER = "Gợi ý truyện ngôn tình nhẹ nhàng", MORE_REPLIES = "Bạn thích cái kết của Mưa Trên Phố Cũ không?";

    /** The discussion titles of a board screen's (first) list. */
    static List<String> titles(Activity a) {
        // Each adapter item is cast to DiscussionItem to read its title.
        return ((BaseRecyclerAdapter<?>) list(a).getAdapter()).getAllData().stream().map(p -> ((DiscussionItem) p).title).toList();
    }

    @Test
    public void listsTheServersPostsInTheChosenOrder() {
        TestSupport.server();
        GirlBookDiscussionActivity a = Robolectric.buildActivity(GirlBookDiscussionActivity.class).setup().visible().get();
        waitUntil(() -> titles(a).size() == 2);
        assertEquals(List.of(NEWER, MORE_REPLIES), titles(a));

        // The first child of slOverall opens the sort popup.
        a.slOverall.getChildAt(0).performClick();
        PopupMenu sort = ShadowPopupMenu.getLatestPopupMenu();
        // As a tap does, choosing closes the menu, so no popup stays anchored to the screen after the test.
        sort.getMenu().performIdentifierAction(sort.getMenu().getItem(2).getItemId(), 0); // "Nhiều bình luận"
        // Waits until the list has been reloaded in the new order.
        waitUntil(() -> titles(a).get(0).equals(MORE_REPLIES));
        assertEquals(List.of(MORE_REPLIES, NEWER), titles(a));
    }
}
