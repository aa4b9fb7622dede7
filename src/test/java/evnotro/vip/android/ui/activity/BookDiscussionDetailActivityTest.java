/*
 * Robolectric tests of the book comment screen, driven as a user would drive it against the local
 * server from TestSupport.server(). commentsIntent logs in, opens a book page, taps its comment
 * button and keeps the intent that tap started; open then runs the comment screen with that
 * intent. The static helpers find the RecyclerView and its BaseRecyclerAdapter inside the
 * EasyRecyclerView, type and send text, read comment contents and page down to the footer. The
 * server field is set only in commentsIntent, so a test must call it, directly or through
 * openComments, before reading the request log.
 */
package evnotro.vip.android.ui.activity;

import static evnotro.vip.android.TestSupport.waitUntil;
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.bean.CommentList.CommentsBean;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookDiscussionDetailActivityTest {
    /**
     * Request log entries take the form "POST /novelbox/comment", which the tests count with exact
     * string equality.
     */
    StubServer server;

    /**
     * Logged in, opens book 101's page and its comments through the comment button, and waits for
     * the list's end, as a person does before typing.
     */
    BookDiscussionDetailActivity openComments() {
        BookDiscussionDetailActivity a = open(commentsIntent("101"));
        // Paging to the end here leaves no page request still loading when the test starts typing.
        toEnd(a);
        return a;
    }

    Intent commentsIntent(String bookId) {
        // A new server for each intent, so request counts begin from this test's own traffic.
        server = TestSupport.server();
        TestSupport.login();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent().putExtra("bookId", bookId)).setup().visible().get();
        // The comment button is tapped only once the title has text, that is, once the book's
        // details have arrived.
        waitUntil(() -> detail.mTvBookTitle.getText().length() > 0);
        detail.findViewById(R.id.binhluan).performClick();
        // getNextStartedActivity hands over the intent the tap would have started and removes it
        // from the queue; the comment screen itself is not run here.
        return shadowOf(detail).getNextStartedActivity();
    }

    BookDiscussionDetailActivity open(Intent intent) {
        BookDiscussionDetailActivity a = Robolectric.buildActivity(BookDiscussionDetailActivity.class, intent).setup().visible().get();
        waitUntil(() -> adapter(a).getCount() > 0);
        // Re-checks after the wait so that an empty list fails with this message.
        assertTrue("no comments shown", adapter(a).getCount() > 0);
        return a;
    }

    static RecyclerView list(Activity a) {
        return list(a.findViewById(R.id.recyclerview));
    }

    /** The RecyclerView inside an EasyRecyclerView. */
    static RecyclerView list(View easy) {
        // The first child of the EasyRecyclerView is a ViewGroup, and the RecyclerView is the
        // first of its children that is one; the scan stops at that child.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) easy).getChildAt(0);
        for (int i = 0; ; i++) if (swipe.getChildAt(i) instanceof RecyclerView rv) return rv;
    }

    @SuppressWarnings("unchecked")
    static BaseRecyclerAdapter<CommentsBean> adapter(Activity a) {
        // Unchecked cast: the comment screens use an adapter whose items are CommentsBean.
        return (BaseRecyclerAdapter<CommentsBean>) list(a).getAdapter();
    }

    static void send(BookDiscussionDetailActivity a, String text) {
        a.newComment.setText(text);
        a.findViewById(R.id.actionSend).performClick();
        // Returns once the sent text appears in the adapter's data, so callers may read the list
        // straight away.
        waitUntil(() -> contents(a).contains(text));
    }

    static List<String> contents(BookDiscussionDetailActivity a) {
        // Item contents in adapter order, so index 0 is the top row, where new posts appear.
        return adapter(a).getAllData().stream().map(c -> c.content).toList();
    }

    /** Pages down until the footer reads 'Đã hết', so that no request is on its way. */
    static void toEnd(Activity a) {
        waitUntil(() -> atEnd(a));
        assertTrue("the list never ends", atEnd(a));
    }

    /** Scrolls to the list's footer (view type -1), which asks for the next page; true once it reads 'Đã hết'. */
    static boolean atEnd(Activity a) {
        RecyclerView rv = list(a);
        // The footer sits after all comments, at the adapter's last position.
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        // Idling runs the layout and the footer's bind, which is what asks for the next page.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder footer = rv.findViewHolderForAdapterPosition(last);
        // Returns false while the footer isn't laid out or the last item isn't the footer, so
        // waitUntil calls again and scrolls again.
        if (footer == null || rv.getAdapter().getItemViewType(last) != -1) return false;
        ViewGroup state = (ViewGroup) ((ViewGroup) footer.itemView).getChildAt(0);
        // The footer's first child holds the state views, and its last child is the TextView whose
        // text is compared with list_no_more.
        return a.getString(R.string.list_no_more).equals(((TextView) state.getChildAt(state.getChildCount() - 1)).getText().toString());
    }

    /** The row of the book-level list's item at position, laid out. */
    static View row(BookDiscussionDetailActivity a, int position) {
        RecyclerView rv = list(a);
        // Scrolling and idling first make sure the holder exists, since
        // findViewHolderForAdapterPosition gives null for rows not laid out.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void postingShowsTheCommentInTheListAndOnTheServer() {
        BookDiscussionDetailActivity a = openComments();
        send(a, "Truyện hay quá!");
        // The new comment is at index 0, the top of the list.
        assertEquals("Truyện hay quá!", contents(a).get(0));
        assertTrue(server.requests().contains("POST /novelbox/comment"));
        // After a successful post the input box is empty.
        assertEquals("", a.newComment.getText().toString());
    }

    @Test
    public void moreThanOnePageListsEachCommentOnceDownToTheEnd() {
        // Built directly instead of through open(), which waits for at least one comment and so
        // would not suit this book's list.
        BookDiscussionDetailActivity a = Robolectric.buildActivity(BookDiscussionDetailActivity.class,
                commentsIntent("108")).setup().visible().get();
        List<String> posted = new ArrayList<>();
        // 25 posts fill more than one page.
        for (int i = 1; i <= 25; i++) {
            send(a, "Bình luận số " + i);
            // Each post goes to the front of the expected list, matching the newest-first order on
            // screen.
            posted.add(0, "Bình luận số " + i);
            // Paging to the end after each post loads every page, so a duplicated or missing
            // comment shows up in the final comparison.
            toEnd(a);
        }
        assertEquals(posted, contents(a));
    }

    @Test
    public void aReplyAppearsUnderItsParent() {
        BookDiscussionDetailActivity book = openComments();
        // The parent is found by its text, not by a fixed position.
        int parent = contents(book).indexOf("Chương đầu mở ra rất cuốn hút!");
        row(book, parent).findViewById(R.id.commentReplyImg).performClick();
        // The reply button starts a second comment screen for that comment; open waits until its
        // list has items.
        BookDiscussionDetailActivity detail = open(shadowOf(book).getNextStartedActivity());
        send(detail, "Mình cũng thấy vậy");
        assertTrue(contents(detail).contains("Mình cũng thấy vậy"));
        // tvContent on the reply screen shows the parent comment's text.
        assertEquals("Chương đầu mở ra rất cuốn hút!", detail.<TextView>findViewById(R.id.tvContent).getText().toString());
    }

    @Test
    public void aLikeCountsOnce() {
        BookDiscussionDetailActivity a = openComments();
        // Kept by reference: the wait on likeCount watches this object, and the reload is detected
        // when item 0 is no longer it.
        CommentsBean first = adapter(a).getItem(0);
        // Baseline count of like requests made before the taps.
        long likes = server.requests().stream().filter("POST /novelbox/comment/like"::equals).count();
        row(a, 0).findViewById(R.id.commentLikeImg).performClick();
        waitUntil(() -> first.likeCount == 1);
        row(a, 0).findViewById(R.id.commentLikeImg).performClick();
        // Waiting for both like requests (baseline plus two) means the server has seen the second
        // tap before the reload.
        waitUntil(() -> server.requests().stream().filter("POST /novelbox/comment/like"::equals).count() == likes + 2);
        a.reloadData();
        // Waits for a freshly loaded item 0, so the count below comes from the server and not from
        // the object changed in place.
        waitUntil(() -> adapter(a).getCount() > 0 && adapter(a).getItem(0) != first);
        // Two taps leave a count of 1 on the server.
        assertEquals(1, adapter(a).getItem(0).likeCount);
        assertEquals("1", ((TextView) row(a, 0).findViewById(R.id.commentLikeValue)).getText().toString());
    }

    @Test
    public void deletingRemovesOnlyOnesOwn() {
        BookDiscussionDetailActivity a = openComments();
        send(a, "Bình luận sẽ xóa");
        toEnd(a); // no page request still on its way when the delete reloads the list
        int others = contents(a).indexOf("Thanh kiếm cũ có bí mật gì nhỉ?");
        // The delete panel is hidden on another user's comment.
        assertEquals(View.GONE, row(a, others).findViewById(R.id.commentRemoveCommentPanel).getVisibility());
        // The comment just sent is the newest, so it is in row 0, and its delete panel is shown.
        View own = row(a, 0).findViewById(R.id.commentRemoveCommentPanel);
        assertEquals(View.VISIBLE, own.getVisibility());
        own.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete is confirmed through the dialog's positive button; the wait ends once the
        // list no longer holds the comment.
        waitUntil(() -> !contents(a).contains("Bình luận sẽ xóa"));
        assertFalse(contents(a).contains("Bình luận sẽ xóa"));
        // The other user's comment is still there after the delete.
        assertTrue(contents(a).contains("Thanh kiếm cũ có bí mật gì nhỉ?"));
    }

    @Test
    public void anEmptyCommentIsRefusedBeforeAnyRequest() {
        BookDiscussionDetailActivity a = openComments();
        // Exact match, so like requests are not counted.
        long posts = server.requests().stream().filter("POST /novelbox/comment"::equals).count();
        // Whitespace only: the screen treats it as empty.
        a.newComment.setText("   ");
        a.findViewById(R.id.actionSend).performClick();
        // Idling lets the click handler show its toast before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Xin vui lòng nhập nội dung.", ShadowToast.getTextOfLatestToast());
        // The POST count is unchanged, so nothing reached the server.
        assertEquals(posts, server.requests().stream().filter("POST /novelbox/comment"::equals).count());
    }

    @Test
    public void aCommentTheServerRefusesStaysInTheBox() {
        BookDiscussionDetailActivity a = openComments();
        // 5 characters × 401 = 2005.
        String tooLong = "Hay. ".repeat(401); // over the server's 2000 characters
        a.newComment.setText(tooLong);
        a.findViewById(R.id.actionSend).performClick();
        // The server's refusal shows as an AlertDialog whose message is the reason.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Nội dung quá dài", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The refused text stays in the box in full.
        assertEquals(tooLong.length(), a.newComment.length());
    }
}
