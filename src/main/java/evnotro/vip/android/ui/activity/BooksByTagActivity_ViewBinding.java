/*
 * Binds BooksByTagActivity's refresh layout and RecyclerView from the given source view and
 * releases them in unbind(). The constructor fills both fields, and unbind() nulls them and
 * forgets the activity.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class BooksByTagActivity_ViewBinding implements Unbinder {
  private BooksByTagActivity target;

  public BooksByTagActivity_ViewBinding(BooksByTagActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    BooksByTagActivity target = this.target;
    // Calling unbind() a second time throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
  }
}
