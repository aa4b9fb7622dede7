/*
 * Butter Knife binding for BaseRVActivity: the constructor finds the required recycler view in the
 * source view and assigns it to mRecyclerView, and unbind clears that field.
 */
package evnotro.vip.android.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.view.recyclerview.EasyRecyclerView;

public class BaseRVActivity_ViewBinding implements Unbinder {
  private BaseRVActivity target;

  public BaseRVActivity_ViewBinding(BaseRVActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseRVActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
