/*
 * Extends the base community binding: super binds the shared views first, and then this class adds
 * the slOverall selection layout. unbind() clears slOverall before handing off to the base
 * unbind().
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseCommuniteActivity_ViewBinding;
import evnotro.vip.android.view.SelectionLayout;

public class BookDiscussionActivity_ViewBinding extends BaseCommuniteActivity_ViewBinding {
    /**
     * Typed as the subclass so that slOverall can be reached.
     */
    private BookDiscussionActivity target;

    public BookDiscussionActivity_ViewBinding(BookDiscussionActivity target, View source) {
        super(target, source);
        this.target = target;

        target.slOverall = Utils.findRequiredViewAsType(source, R.id.slOverall, "field 'slOverall'", SelectionLayout.class);
    }

    @Override
    public void unbind() {
        BookDiscussionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.slOverall = null;

        // Called last, after this level's own field is cleared, so the base binding's views are
        // released too.
        super.unbind();
    }
}
