/*
 * Fills ReadPDFActivity's llPdfRoot from the inflated view and sets it back to null on unbind. The
 * lookup throws if the view is missing or is not a LinearLayout, and a second unbind throws
 * IllegalStateException.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class ReadPDFActivity_ViewBinding implements Unbinder {
  private ReadPDFActivity target;

  public ReadPDFActivity_ViewBinding(ReadPDFActivity target, View source) {
    this.target = target;

    target.llPdfRoot = Utils.findRequiredViewAsType(source, R.id.llPdfRoot, "field 'llPdfRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReadPDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPdfRoot = null;
  }
}
