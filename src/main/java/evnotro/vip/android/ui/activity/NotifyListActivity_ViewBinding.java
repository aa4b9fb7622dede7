/*
 * Fills NotifyListActivity's pager and banner container fields from the inflated view and sets
 * them back to null on unbind. Calling unbind a second time throws IllegalStateException.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class NotifyListActivity_ViewBinding implements Unbinder {
  private NotifyListActivity target;

  public NotifyListActivity_ViewBinding(NotifyListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // supply a ViewPager and a LinearLayout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpagerSubject, "field 'mViewPager'", ViewPager.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.bannerLayout = null;
  }
}
