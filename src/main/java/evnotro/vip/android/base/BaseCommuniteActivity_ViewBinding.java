/*
 * Butter Knife binding for BaseCommuniteActivity: the constructor finds the required slOverall
 * view in the source view and assigns it to the target, and unbind clears that field.
 */
package evnotro.vip.android.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.view.SelectionLayout;

public class BaseCommuniteActivity_ViewBinding implements Unbinder {
  private BaseCommuniteActivity target;

  public BaseCommuniteActivity_ViewBinding(BaseCommuniteActivity target, View source) {
    this.target = target;

    target.slOverall = Utils.findRequiredViewAsType(source, R.id.slOverall, "field 'slOverall'", SelectionLayout.class);
  }

  @Override
  public void unbind() {
    BaseCommuniteActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slOverall = null;
  }
}
