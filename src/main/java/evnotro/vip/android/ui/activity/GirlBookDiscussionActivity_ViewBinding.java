/*
 * Binds GirlBookDiscussionActivity in two layers. super binds the views declared on
 * BaseCommuniteActivity first, and then slOverall is looked up here. unbind clears slOverall and
 * then calls super.unbind, which releases the base bindings as well.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import butterknife.internal.Utils;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseCommuniteActivity_ViewBinding;
import evnotro.vip.android.view.SelectionLayout;

public class GirlBookDiscussionActivity_ViewBinding extends BaseCommuniteActivity_ViewBinding {
    /**
     * A typed reference to the subclass is kept so that slOverall can be cleared.
     */
    private GirlBookDiscussionActivity target;

    public GirlBookDiscussionActivity_ViewBinding(GirlBookDiscussionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.slOverall = Utils.findRequiredViewAsType(source, R.id.slOverall, "field 'slOverall'", SelectionLayout.class);
    }

    @Override
    public void unbind() {
        GirlBookDiscussionActivity target = this.target;
        // A second call to unbind throws before it reaches super.unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slOverall = null;

        // Called last, so the base class's own bindings are released after this subclass's field
        // is cleared.
        super.unbind();
    }
}
