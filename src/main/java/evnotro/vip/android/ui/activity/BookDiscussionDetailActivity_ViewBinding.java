/*
 * Binds the activity's send box and send button on top of the base binding that super sets up. The
 * constructor stores the EditText and routes send-button clicks to actionSendClick. unbind clears
 * the field, detaches the listener and then lets the base class clear its own bindings.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVActivity_ViewBinding;

public class BookDiscussionDetailActivity_ViewBinding extends BaseRVActivity_ViewBinding {

    private BookDiscussionDetailActivity target;

    /**
     * Kept so unbind can remove the click listener set here.
     */
    private View actionSendView;

    public BookDiscussionDetailActivity_ViewBinding(final BookDiscussionDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.newComment = Utils.findRequiredViewAsType(source, R.id.newComment, "field 'newComment'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.actionSend, "method 'actionSendClick'");
        actionSendView = view;
        // DebouncingOnClickListener ignores a quick repeat click, so one double tap does not call
        // actionSendClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.actionSendClick();
            }
        });
    }

    @Override
    public void unbind() {
        BookDiscussionDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.newComment = null;
            // The listener is removed before super.unbind so the button no longer calls into the
            // unbound activity.
            this.actionSendView.setOnClickListener((View.OnClickListener) null);
            this.actionSendView = null;
            super.unbind();
        }
    }
}
