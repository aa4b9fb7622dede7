/*
 * Extends the base activity's view binding by adding the slOverall lookup. The constructor lets
 * the base bind its views first, then requires slOverall in the same source tree; unbind() clears
 * slOverall and then hands off to the base.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseCommuniteActivity_ViewBinding;
import evnotro.vip.android.view.SelectionLayout;

public class BookReviewActivity_ViewBinding extends BaseCommuniteActivity_ViewBinding {
  private BookReviewActivity target;

  public BookReviewActivity_ViewBinding(BookReviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout lacks slOverall or it is not a SelectionLayout.
    target.slOverall = Utils.findRequiredViewAsType(source, R.id.slOverall, "field 'slOverall'", SelectionLayout.class);
  }

  @Override public void unbind() {
    BookReviewActivity target = this.target;
    // Nulling target below makes a second unbind() fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slOverall = null;

    super.unbind();
  }
}
