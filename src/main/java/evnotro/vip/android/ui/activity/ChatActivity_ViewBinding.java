/*
 * Binds ChatActivity's views and click handlers from an inflated view tree, and releases them in
 * unbind. The constructor looks up each required view by id, writes it into the activity's fields,
 * and attaches a click listener that calls the matching activity method. For the six clickable
 * views it also keeps its own reference, so that unbind can detach the listener later. unbind
 * clears the activity fields and listeners before handing over to the superclass unbind, and it
 * can succeed only once per instance.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity_ViewBinding;

/**
 * Extends the base list-activity binding, so the base class binds and releases the shared views
 * while this class handles the chat-specific ones.
 */
public class ChatActivity_ViewBinding extends BaseRVActivity_ViewBinding {
    /**
     * A null here marks the bindings as already released; unbind checks it before touching
     * anything.
     */
    private ChatActivity target;

    /**
     * These references exist only so unbind can remove the listeners. actionSend, actionSticker,
     * actionAddNovel and novelRemove have no matching field on the activity.
     */
    private View viewPinMessage;
    private View viewPinMessageUnread;
    private View viewActionSend;
    private View viewActionSticker;
    private View viewActionAddNovel;
    private View viewNovelRemove;

    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        // The base bindings are set up first, and in unbind they are released last, after this
        // class's own bindings.
        super(target, source);
        this.target = target;

        // The lookup throws if the id is missing from the tree or the view is not an EditText; the
        // quoted text names the field in that error.
        target.newComment = Utils.findRequiredViewAsType(source, R.id.newComment, "field 'newComment'", EditText.class);
        target.panelNovelAttach = Utils.findRequiredViewAsType(source, R.id.panelNovelAttach, "field 'panelNovelAttach'", CardView.class);
        target.novelImg = Utils.findRequiredViewAsType(source, R.id.novelImg, "field 'novelImg'", ImageView.class);
        View view;
        // One lookup serves both the field and the click method; castView then checks that the
        // view really is a RelativeLayout before it is stored.
        view = Utils.findRequiredView(source, R.id.pinMessage, "field 'pinMessage' and method 'pinMessage_Click'");
        target.pinMessage = Utils.castView(view, R.id.pinMessage, "field 'pinMessage'", RelativeLayout.class);
        viewPinMessage = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been released on the main thread, so a double tap calls pinMessage_Click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinMessage_Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.pinMessageUnread, "field 'pinMessageUnread' and method 'pinMessageUnread_Click'");
        target.pinMessageUnread = Utils.castView(view, R.id.pinMessageUnread, "field 'pinMessageUnread'", RelativeLayout.class);
        viewPinMessageUnread = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pinMessageUnread_Click();
            }
        });
        target.pinMessageText = Utils.findRequiredViewAsType(source, R.id.pinMessageText, "field 'pinMessageText'", TextView.class);
        target.pinMessageTextUnread = Utils.findRequiredViewAsType(source, R.id.pinMessageTextUnread, "field 'pinMessageTextUnread'", TextView.class);
        // This view is bound only for its click; the activity never receives a reference to it.
        view = Utils.findRequiredView(source, R.id.actionSend, "method 'actionSendClick'");
        viewActionSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.actionSticker, "method 'actionStickerClick'");
        viewActionSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionStickerClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.actionAddNovel, "method 'actionAddNovelClick'");
        viewActionAddNovel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.actionAddNovelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.novelRemove, "method 'novelRemoveClick'");
        viewNovelRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.novelRemoveClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChatActivity target = this.target;
        // A second call fails here instead of dereferencing the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the activity's fields, so the binding no longer holds the
        // activity once unbind has run.
        this.target = null;

        target.newComment = null;
        target.panelNovelAttach = null;
        target.novelImg = null;
        target.pinMessage = null;
        target.pinMessageUnread = null;
        target.pinMessageText = null;
        target.pinMessageTextUnread = null;

        // The anonymous listeners capture the activity; detaching them keeps views that are still
        // alive from holding the finished activity.
        viewPinMessage.setOnClickListener(null);
        viewPinMessage = null;
        viewPinMessageUnread.setOnClickListener(null);
        viewPinMessageUnread = null;
        viewActionSend.setOnClickListener(null);
        viewActionSend = null;
        viewActionSticker.setOnClickListener(null);
        viewActionSticker = null;
        viewActionAddNovel.setOnClickListener(null);
        viewActionAddNovel = null;
        viewNovelRemove.setOnClickListener(null);
        viewNovelRemove = null;

        // Called last, so the base bindings are still intact while this class's own bindings are
        // cleared.
        super.unbind();
    }
}
