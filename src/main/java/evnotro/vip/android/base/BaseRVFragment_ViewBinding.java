package evnotro.vip.android.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.view.recyclerview.EasyRecyclerView;

public class BaseRVFragment_ViewBinding implements Unbinder {
  private BaseRVFragment target;

  public BaseRVFragment_ViewBinding(BaseRVFragment target, View source) {
    this.target = target;

    // Throws if the layout has no recyclerview view or that view is not an EasyRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseRVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind throws instead of nulling twice.
    this.target = null;

    target.mRecyclerView = null;
  }
}
