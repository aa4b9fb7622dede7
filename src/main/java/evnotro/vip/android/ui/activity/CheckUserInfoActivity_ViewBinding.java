/*
 * Binds CheckUserInfoActivity's single info TextView by id when constructed, and clears it in
 * unbind. A second unbind throws, because the first call nulls target.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class CheckUserInfoActivity_ViewBinding implements Unbinder {
    private CheckUserInfoActivity target;

    public CheckUserInfoActivity_ViewBinding(CheckUserInfoActivity target, View source) {
        this.target = target;

        // Throws if the tree has no info view, or if that view is not a TextView.
        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    }

    @Override
    public void unbind() {
        CheckUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.info = null;
    }
}
