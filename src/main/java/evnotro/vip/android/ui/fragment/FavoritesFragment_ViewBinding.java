/*
 * Binds FavoritesFragment's llBatchManagement field after the base binding has run. unbind clears
 * the field before the base class clears its own bindings, and a second unbind throws
 * IllegalStateException.
 */
package evnotro.vip.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment_ViewBinding;

public class FavoritesFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  private FavoritesFragment target;

  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not a LinearLayout.
    target.llBatchManagement = Utils.findRequiredViewAsType(source, R.id.llBatchManagement, "field 'llBatchManagement'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBatchManagement = null;

    super.unbind();
  }
}
