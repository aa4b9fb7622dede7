/*
 * Looks up the indicator and view pager for BookDetailCommunityActivity and assigns them to its
 * fields. Both ids are required, so a layout missing either one fails in the constructor.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.view.RVPIndicator;

/**
 * Binds only two fields and registers no listeners, so unbind() just nulls them.
 */
public class BookDetailCommunityActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which is how a second call is detected and rejected.
     */
    private BookDetailCommunityActivity target;

    public BookDetailCommunityActivity_ViewBinding(BookDetailCommunityActivity target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicatorSubRank, "field 'mIndicator'", RVPIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerSubRank, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BookDetailCommunityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the exception above fires on any later call.
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;
    }
}
