/*
 * Binds the four views of the chapter gate screen to VipActivity fields and sends clicks on
 * unlockVip, unlockWithCoin and btnLogin to the matching handler methods. The constructor keeps
 * each clickable view here so that unbind can later null the activity's fields and detach the
 * three listeners, which can happen only once.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws on it.
   */
  private VipActivity target;

  private View unlockVipView;

  private View unlockWithCoinView;

  private View btnLoginView;

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is missing or the view has
    // the wrong type, so layout errors surface at bind time.
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapterTitle, "field 'chapterTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unlockVip, "field 'unlockVip' and method 'unlockVipClick'");
    target.unlockVip = Utils.castView(view, R.id.unlockVip, "field 'unlockVip'", Button.class);
    unlockVipView = view;
    // The debouncing listener captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unlockWithCoin, "field 'unlockWithCoin' and method 'unlockWithCoinClick'");
    target.unlockWithCoin = Utils.castView(view, R.id.unlockWithCoin, "field 'unlockWithCoin'", Button.class);
    unlockWithCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlockWithCoinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'btnLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLoginClick();
      }
    });
    target.vipLabel = Utils.findRequiredViewAsType(source, R.id.vipLabel, "field 'vipLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the check above.
    this.target = null;

    target.chapterTitle = null;
    target.unlockVip = null;
    target.unlockWithCoin = null;
    target.btnLogin = null;
    target.vipLabel = null;

    // The stored views are still set here because only the constructor assigns them; removing the
    // listeners drops their hold on the activity.
    unlockVipView.setOnClickListener(null);
    unlockVipView = null;
    unlockWithCoinView.setOnClickListener(null);
    unlockWithCoinView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
