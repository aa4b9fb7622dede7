/*
 * Fills HomeActivity's pager and bottom-navigation fields from the inflated layout by id, failing
 * at once if either view is missing or has the wrong type. unbind nulls both fields and drops the
 * target.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import evnotro.vip.android.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.mainViewPage, "field 'mViewPage'", ViewPager.class);
    target.mBottomNavView = Utils.findRequiredViewAsType(source, R.id.bottomNavView, "field 'mBottomNavView'", BottomNavigationView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
    target.mBottomNavView = null;
  }
}
