/*
 * Connects a SelectAvatarActivity to its layout. The constructor fills the activity's label, grid
 * and panel fields from required view lookups and routes the cancel and apply buttons to
 * cancelClick and applyClick through debouncing listeners. unbind clears those fields and detaches
 * both listeners, and it may be called only once per binding.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import evnotro.vip.android.R;

public class SelectAvatarActivity_ViewBinding implements Unbinder {
    private SelectAvatarActivity target;

    /**
     * Kept only for unbind, since the activity holds no reference to the cancel and apply buttons.
     */
    private View viewCancel;

    private View viewApply;

    public SelectAvatarActivity_ViewBinding(final SelectAvatarActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type throws at bind time. The layout must therefore contain
        // all three labels and grids, even though each mode hides some of them.
        target.lbFree = Utils.findRequiredViewAsType(source, R.id.lbFree, "field 'lbFree'", TextView.class);
        target.lbVip = Utils.findRequiredViewAsType(source, R.id.lbVip, "field 'lbVip'", TextView.class);
        target.lbGif = Utils.findRequiredViewAsType(source, R.id.lbGif, "field 'lbGif'", TextView.class);
        target.rvFree = Utils.findRequiredViewAsType(source, R.id.rvFree, "field 'rvFree'", RecyclerView.class);
        target.rvVip = Utils.findRequiredViewAsType(source, R.id.rvVip, "field 'rvVip'", RecyclerView.class);
        target.rvGif = Utils.findRequiredViewAsType(source, R.id.rvGif, "field 'rvGif'", RecyclerView.class);
        target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
        viewCancel = view;
        // Repeat taps that arrive before the debouncing listener re-enables are dropped, so a
        // double tap cannot finish the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.cancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.apply, "method 'applyClick'");
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.applyClick();
            }
        });
    }

    @Override
    public void unbind() {
        SelectAvatarActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lbFree = null;
        target.lbVip = null;
        target.lbGif = null;
        target.rvFree = null;
        target.rvVip = null;
        target.rvGif = null;
        target.panel = null;

        // Detaching the listeners stops a late tap from reaching the released activity.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
    }
}
