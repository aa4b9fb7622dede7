package evnotro.vip.android.ui.activity;

import static evnotro.vip.android.TestSupport.waitUntil;
import static evnotro.vip.android.ui.activity.BookDiscussionDetailActivityTest.adapter;
import static evnotro.vip.android.ui.activity.BookDiscussionDetailActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostCommentsTest {

    static String text(View row, int id) {
        TextView t = row == null ? null : row.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    /** The laid-out row whose title is the given one, or null. */
    static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i), R.id.tvTitle).equals(title)) return rv.getChildAt(i);
        return null;
    }

    /** The list of the board on the given tab of the community boards (discussions, reviews, help). */
    static RecyclerView board(BookDetailCommunityActivity boards, int tab) {
        boards.mViewPager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = boards.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpagerSubRank + ":" + tab);
        return list(page.getView().findViewById(R.id.recyclerview));
    }

    /**
     * Opens the community boards from the Discover tab, taps the post titled title on the board of the
     * tab, opens the page the board starts and waits until the list under the post holds its first page
     * and the next page, asked for at the list's end, has come back; returns the comments shown.
     */
    static List<String> commentsOf(int tab, String title, Class<? extends Activity> page, String path) {
        StubServer server = TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        BookDetailCommunityActivity b = AccountPagesTest.open(home, home.findViewById(R.id.btnCommunity), BookDetailCommunityActivity.class);
        RecyclerView posts = board(b, tab);
        waitUntil(() -> row(posts, title) != null);
        row(posts, title).performClick();
        long asked = server.requests().stream().filter(path::equals).count();
        Activity a = Robolectric.buildActivity(page, AccountPagesTest.next(b, AccountPagesTest.to(page))).setup().visible().get();
        RecyclerView rv = list(a);
        waitUntil(() -> adapter(a).getCount() > 0 && text(rv.getChildAt(0), R.id.tvTitle).equals(title));
        assertEquals(title, text(rv.getChildAt(0), R.id.tvTitle)); // the post, above its comments
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        ArrayList<View> end = new ArrayList<>();
        waitUntil(() -> { rv.findViewsWithText(end, a.getString(R.string.list_no_more), View.FIND_VIEWS_WITH_TEXT); return !end.isEmpty(); });
        assertEquals(asked + 2, server.requests().stream().filter(path::equals).count());
        return adapter(a).getAllData().stream().map(c -> c.content).toList();
    }

    @Test
    public void aHelpPostListsItsCommentsMostLikedFirst() {
        assertEquals(List.of("Bấm nút Tải về ở trang truyện là được.", "Truyện đã tải nằm trong mục Tải về của tủ sách.",
                        "Nên dùng wifi khi tải nhiều chương.", "Truyện audio cũng tải được từng chương."),
                commentsOf(2, "Làm sao để tải truyện đọc offline?", BookHelpDetailActivity.class, "GET /post/1/comment/best"));
    }

    @Test
    public void aReviewListsItsCommentsNewestFirst() {
        assertEquals(List.of("Mình sẽ đọc lại lần nữa.", "Cảm ơn bạn đã đọc đánh giá!", "Đồng ý, đoạn cuối rất hay."),
                commentsOf(1, "Cốt truyện hấp dẫn, nhân vật có chiều sâu.", BookReviewDetailActivity.class, "GET /post/review/1/comment"));
    }
}
