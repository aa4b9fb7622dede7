/*
 * Tests of the chat room with two screens opened on the same intent: one sends while the other,
 * the watcher, picks up new messages only by polling. room() logs in and taps the chat button on
 * the Discover tab to get the intent, open() runs a screen and waits for its messages, and send()
 * types, taps send and waits for the text to reach the top of the sender's list. The adapter
 * helper from the comment tests reads each screen's list, with the newest message at index 0. Both
 * controllers are paused at the end, and pausing is also how the second test holds back the
 * watcher's polls.
 */
package evnotro.vip.android.ui.activity;

import static evnotro.vip.android.TestSupport.waitUntil;
import static evnotro.vip.android.ui.activity.BookDiscussionDetailActivityTest.adapter;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void aSentMessageAppearsForTheNextPoll() {
        Intent chat = room();
        // The room open on a second screen, which learns of new messages only by polling.
        ActivityController<ChatActivity> watcher = open(chat);
        ActivityController<ChatActivity> sender = open(chat);

        send(sender.get(), "Chào cả phòng!");
        // The sender sees its own message at the top without waiting for a poll.
        assertEquals("Chào cả phòng!", adapter(sender.get()).getItem(0).content);
        // Two waits in a row give the watcher more time to poll; once the message is at the top,
        // the second has nothing left to wait for.
        for (int i = 0; i < 2; i++) waitUntil(() -> adapter(watcher.get()).getItem(0).content.equals("Chào cả phòng!")); // a poll every ~4 s
        assertEquals("Chào cả phòng!", adapter(watcher.get()).getItem(0).content);
        // Pausing both screens stops their polling once the test is done.
        watcher.pause();
        sender.pause();
    }

    @Test
    public void messagesSentBetweenPollsArriveNewestFirst() {
        Intent chat = room();
        ActivityController<ChatActivity> watcher = open(chat);
        ActivityController<ChatActivity> sender = open(chat);
        watcher.pause(); // no polls until both are sent

        send(sender.get(), "Tin thứ nhất");
        send(sender.get(), "Tin thứ hai");
        // Resuming starts polling again, so both messages arrive in one poll.
        watcher.resume();
        for (int i = 0; i < 2; i++) waitUntil(() -> adapter(watcher.get()).getItem(0).content.startsWith("Tin thứ"));
        // Newest first: the second message is at index 0 and the first at index 1.
        assertEquals("Tin thứ hai", adapter(watcher.get()).getItem(0).content);
        assertEquals("Tin thứ nhất", adapter(watcher.get()).getItem(1).content);
        watcher.pause();
        sender.pause();
    }

    /** Logs in and taps the chat button on the Discover tab. */
    private static Intent room() {
        TestSupport.server();
        HomeActivity home = TestSupport.login();
        // The chat button is on the Discover tab; idling lets the tab switch and lay out before
        // the tap.
        home.<BottomNavigationView>findViewById(R.id.bottomNavView).setSelectedItemId(R.id.section_discover);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.chat).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the room on a screen of its own and waits for its messages. */
    private static ActivityController<ChatActivity> open(Intent chat) {
        ActivityController<ChatActivity> room = Robolectric.buildActivity(ChatActivity.class, chat).setup().visible();
        // Returns only once the room's messages have loaded.
        waitUntil(() -> adapter(room.get()).getCount() > 0);
        return room;
    }

    private static void send(ChatActivity sender, String text) {
        sender.newComment.setText(text);
        sender.findViewById(R.id.actionSend).performClick();
        // Done once the text is at the top of the sender's own list.
        waitUntil(() -> adapter(sender).getItem(0).content.equals(text));
    }
}
