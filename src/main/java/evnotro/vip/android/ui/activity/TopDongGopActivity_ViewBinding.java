/*
 * Fills the two view fields of TopDongGopActivity from the given root view, with Utils reporting a
 * missing or mistyped view by the field name. unbind clears those fields and the stored target.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import evnotro.vip.android.R;

public class TopDongGopActivity_ViewBinding implements Unbinder {
    private TopDongGopActivity target;

    public TopDongGopActivity_ViewBinding(TopDongGopActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerSubject, "field 'mViewPager'", ViewPager.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TopDongGopActivity target = this.target;
        // The target is set to null just below, so a second unbind call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.bannerLayout = null;
    }
}
