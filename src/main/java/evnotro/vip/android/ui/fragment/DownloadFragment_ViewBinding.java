/*
 * Binds the three DownloadFragment views declared with @BindView and routes taps on the VIP
 * upgrade view to nangCapVip. The constructor runs the base binding first, then looks up each view
 * in source by id, throwing if a view is absent or of the wrong type. It keeps the clickable view
 * so unbind can detach its listener. unbind clears the fields, removes the listener and then calls
 * the base unbind; calling it twice throws.
 */
package evnotro.vip.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment_ViewBinding;

public class DownloadFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  private DownloadFragment target;

  private View nangCapVipView;

  public DownloadFragment_ViewBinding(final DownloadFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llBatchManagement = Utils.findRequiredViewAsType(source, R.id.llBatchManagement, "field 'llBatchManagement'", LinearLayout.class);
    target.vipRequire = Utils.findRequiredViewAsType(source, R.id.vipRequire, "field 'vipRequire'", RelativeLayout.class);
    target.vipWarning = Utils.findRequiredViewAsType(source, R.id.vipWarning, "field 'vipWarning'", TextView.class);
    View view;
    // This view has no field on the fragment, only a click handler, so nangCapVipView is the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.nangCapVip, "method 'nangCapVip'");
    nangCapVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nangCapVip();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBatchManagement = null;
    target.vipRequire = null;
    target.vipWarning = null;

    nangCapVipView.setOnClickListener(null);
    nangCapVipView = null;

    super.unbind();
  }
}
