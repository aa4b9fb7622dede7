/*
 * Binds the views of the package-offer screen to fields of a VipActiveActivity and sends clicks on
 * five of them to its handler methods. The constructor looks up each view in source by id and
 * casts it to the field's type. For each clickable view it also keeps the view in a field here and
 * attaches a debouncing listener that calls the matching method on target. unbind undoes all of
 * this: it nulls every field the constructor set on target and removes each stored listener, so it
 * must run after the constructor and only once.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class VipActiveActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private VipActiveActivity target;

  /**
   * Kept only so unbind can remove the listener from this same view; the four pack fields below
   * serve the same purpose.
   */
  private View vipEventPanelView;

  private View pack1View;

  private View pack3View;

  private View pack6View;

  private View pack12View;

  public VipActiveActivity_ViewBinding(final VipActiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from source or the view is not of the given class. A layout change that drops or
    // retypes one of these ids therefore fails at bind time rather than leaving a null field.
    target.panelPack1OriginalPrice = Utils.findRequiredViewAsType(source, R.id.panelPack1OriginalPrice, "field 'panelPack1OriginalPrice'", RelativeLayout.class);
    target.panelPack2OriginalPrice = Utils.findRequiredViewAsType(source, R.id.panelPack2OriginalPrice, "field 'panelPack2OriginalPrice'", RelativeLayout.class);
    target.panelPack3OriginalPrice = Utils.findRequiredViewAsType(source, R.id.panelPack3OriginalPrice, "field 'panelPack3OriginalPrice'", RelativeLayout.class);
    target.panelPack4OriginalPrice = Utils.findRequiredViewAsType(source, R.id.panelPack4OriginalPrice, "field 'panelPack4OriginalPrice'", RelativeLayout.class);
    target.pack1OriginalPrice = Utils.findRequiredViewAsType(source, R.id.pack1OriginalPrice, "field 'pack1OriginalPrice'", TextView.class);
    target.pack2OriginalPrice = Utils.findRequiredViewAsType(source, R.id.pack2OriginalPrice, "field 'pack2OriginalPrice'", TextView.class);
    target.pack3OriginalPrice = Utils.findRequiredViewAsType(source, R.id.pack3OriginalPrice, "field 'pack3OriginalPrice'", TextView.class);
    target.pack4OriginalPrice = Utils.findRequiredViewAsType(source, R.id.pack4OriginalPrice, "field 'pack4OriginalPrice'", TextView.class);
    target.pack1Value = Utils.findRequiredViewAsType(source, R.id.pack1Value, "field 'pack1Value'", TextView.class);
    target.pack2Value = Utils.findRequiredViewAsType(source, R.id.pack2Value, "field 'pack2Value'", TextView.class);
    target.pack3Value = Utils.findRequiredViewAsType(source, R.id.pack3Value, "field 'pack3Value'", TextView.class);
    target.pack4Value = Utils.findRequiredViewAsType(source, R.id.pack4Value, "field 'pack4Value'", TextView.class);
    target.pack1SaleOffValue = Utils.findRequiredViewAsType(source, R.id.pack1SaleOffValue, "field 'pack1SaleOffValue'", TextView.class);
    target.pack2SaleOffValue = Utils.findRequiredViewAsType(source, R.id.pack2SaleOffValue, "field 'pack2SaleOffValue'", TextView.class);
    target.pack3SaleOffValue = Utils.findRequiredViewAsType(source, R.id.pack3SaleOffValue, "field 'pack3SaleOffValue'", TextView.class);
    target.pack4SaleOffValue = Utils.findRequiredViewAsType(source, R.id.pack4SaleOffValue, "field 'pack4SaleOffValue'", TextView.class);
    // A view that is both a field and a click target is found once and then cast for the field, so
    // its error description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.vipEventPanel, "field 'vipEventPanel' and method 'vipEventPanelClick'");
    target.vipEventPanel = Utils.castView(view, R.id.vipEventPanel, "field 'vipEventPanel'", LinearLayout.class);
    vipEventPanelView = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // detaches it; the debouncing base class drops extra clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipEventPanelClick();
      }
    });
    target.vipEventMessage = Utils.findRequiredViewAsType(source, R.id.vipEventMessage, "field 'vipEventMessage'", TextView.class);
    target.vipEventOpenLink = Utils.findRequiredViewAsType(source, R.id.vipEventOpenLink, "field 'vipEventOpenLink'", ImageView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.linkTitle, "field 'linkTitle'", TextView.class);
    // Id pack1 is bound to field pack1RL and method pack1Click; the next three blocks repeat this
    // for pack3, pack6 and pack12.
    view = Utils.findRequiredView(source, R.id.pack1, "field 'pack1RL' and method 'pack1Click'");
    target.pack1RL = Utils.castView(view, R.id.pack1, "field 'pack1RL'", RelativeLayout.class);
    pack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pack1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.pack3, "field 'pack3RL' and method 'pack3Click'");
    target.pack3RL = Utils.castView(view, R.id.pack3, "field 'pack3RL'", RelativeLayout.class);
    pack3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pack3Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.pack6, "field 'pack6RL' and method 'pack6Click'");
    target.pack6RL = Utils.castView(view, R.id.pack6, "field 'pack6RL'", RelativeLayout.class);
    pack6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pack6Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.pack12, "field 'pack12RL' and method 'pack12Click'");
    target.pack12RL = Utils.castView(view, R.id.pack12, "field 'pack12RL'", RelativeLayout.class);
    pack12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pack12Click();
      }
    });
    // The field noteVIP is bound to the id noteVip, whose capitalisation differs, so a rename must
    // update both sides.
    target.noteVIP = Utils.findRequiredViewAsType(source, R.id.noteVip, "field 'noteVIP'", TextView.class);
    target.group2LL = Utils.findRequiredViewAsType(source, R.id.group2, "field 'group2LL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipActiveActivity target = this.target;
    // target is cleared before any field is touched, so a second call finds it null and throws,
    // and the views are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, in the same order, so the activity stops holding
    // views of a torn-down layout; a field added to the constructor needs a matching line here.
    target.panelPack1OriginalPrice = null;
    target.panelPack2OriginalPrice = null;
    target.panelPack3OriginalPrice = null;
    target.panelPack4OriginalPrice = null;
    target.pack1OriginalPrice = null;
    target.pack2OriginalPrice = null;
    target.pack3OriginalPrice = null;
    target.pack4OriginalPrice = null;
    target.pack1Value = null;
    target.pack2Value = null;
    target.pack3Value = null;
    target.pack4Value = null;
    target.pack1SaleOffValue = null;
    target.pack2SaleOffValue = null;
    target.pack3SaleOffValue = null;
    target.pack4SaleOffValue = null;
    target.vipEventPanel = null;
    target.vipEventMessage = null;
    target.vipEventOpenLink = null;
    target.linkTitle = null;
    target.pack1RL = null;
    target.pack3RL = null;
    target.pack6RL = null;
    target.pack12RL = null;
    target.noteVIP = null;
    target.group2LL = null;

    // Detaching the listeners drops each view's captured reference back to target; these fields
    // are set only in the constructor.
    vipEventPanelView.setOnClickListener(null);
    vipEventPanelView = null;
    pack1View.setOnClickListener(null);
    pack1View = null;
    pack3View.setOnClickListener(null);
    pack3View = null;
    pack6View.setOnClickListener(null);
    pack6View = null;
    pack12View.setOnClickListener(null);
    pack12View = null;
  }
}
