/*
 * Assigns the activity's recycler view field from the root view when constructed and clears it in
 * unbind. The activity reference is dropped on the first unbind, so a second unbind throws instead
 * of clearing again.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import evnotro.vip.android.R;
import evnotro.vip.android.view.recyclerview.EasyRecyclerView;

public class ScanLocalBookActivity_ViewBinding implements Unbinder {
  private ScanLocalBookActivity activity;

  public ScanLocalBookActivity_ViewBinding(ScanLocalBookActivity activity, View view) {
    this.activity = activity;

    activity.mRecyclerView = j2.c_2.c(view, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    ScanLocalBookActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mRecyclerView = null;
  }
}
