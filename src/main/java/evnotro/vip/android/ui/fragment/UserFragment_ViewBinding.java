/*
 * Looks up the fragment's views by id in the given root view, stores them in the fragment's fields
 * and attaches a debounced click listener to seventeen of them, each forwarding to a fragment
 * method. The constructor does all lookups in one pass and either completes or throws on the first
 * missing or wrongly typed view. unbind() reverses the work: it clears the fragment's twenty-four
 * view fields, detaches every listener this class attached and then lets the base binding clean up
 * its own state. It must be called at most once per instance.
 */
package evnotro.vip.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.imageview.ShapeableImageView;
import com.hanks.htextview.rainbow.RainbowTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment_ViewBinding;

// Binds the views of UserFragment and wires their click handlers.
public class UserFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  /**
   * Held only until unbind() runs. unbind() nulls it first, so a second call to unbind() throws instead of
   * clearing twice.
   */
  private UserFragment target;

  /**
   * Each View field below keeps a clicked view so unbind() can remove its listener. The fragment also
   * gets a typed field only where one is assigned.
   */
  private View btnLoginView;

  private View btnLoginTitleView;

  private View userNameView;

  private View txtDanhHieuView;

  private View txtDanhHieuRainbowView;

  private View levelProcessView;

  private View btnVipView;

  private View userSetPasswordView;

  private View panelCoinView;

  private View panelLevelView;

  private View authorUploadView;

  private View chatWithSupportView;

  /**
   * This view and the four after it (info, needYourHelp, moreThemes, requestNovel) are bound only
   * for clicks. The fragment has no field for them, so this reference is the only thing unbind()
   * can use to detach their listeners.
   */
  private View earnCoinView;

  private View infoView;

  private View needYourHelpView;

  private View moreThemesView;

  private View requestNovelView;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    // The base binding runs first with the same target and source. Its unbind() runs last, at the end
    // of this class's unbind().
    super(target, source);

    // Kept so unbind() can reach the fragment later. The click listeners below use the constructor
    // parameter instead.
    this.target = target;

    // One local is reused for every lookup, so each view must be copied into its own field before
    // the next lookup overwrites it.
    View view;
    // findRequiredView throws IllegalStateException, with the description string in the message,
    // when the id is absent from source. Construction then stops partway, and fragment fields
    // assigned before that point stay set.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'btnLoginClick'");
    // castView throws if the found view is not a ShapeableImageView. The typed fragment field and
    // btnLoginView end up holding the same object.
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", ShapeableImageView.class);
    btnLoginView = view;
    // The listener captures the constructor's target parameter, not the field. Nulling this.target
    // in unbind() therefore does not stop clicks; only removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // DebouncingOnClickListener handles onClick itself and calls doClick only for a click it
        // does not drop as a rapid repeat, so a fast double tap runs this handler once.
        target.btnLoginClick();
      }
    });
    // The title text next to the login image has its own handler, btnLoginTitleClick, rather than
    // sharing btnLoginClick.
    view = Utils.findRequiredView(source, R.id.btnLoginTitle, "field 'btnLoginTitle' and method 'btnLoginTitleClick'");
    target.btnLoginTitle = Utils.castView(view, R.id.btnLoginTitle, "field 'btnLoginTitle'", TextView.class);
    btnLoginTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLoginTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'userNameClick'");
    target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userNameClick();
      }
    });
    // These views are bound to fragment fields only and get no click handler. unbind() clears their
    // fields but has no listener to remove.
    target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", TextView.class);
    target.themeLabel = Utils.findRequiredViewAsType(source, R.id.themeLabel, "field 'themeLabel'", TextView.class);
    target.enableDarkMode = Utils.findRequiredViewAsType(source, R.id.enableDarkMode, "field 'enableDarkMode'", SwitchCompat.class);
    target.totalCoin = Utils.findRequiredViewAsType(source, R.id.totalCoin, "field 'totalCoin'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    // Both title views are bound and clickable at once, each with a separate handler. Nothing here
    // decides which one is visible.
    view = Utils.findRequiredView(source, R.id.txtDanhHieu, "field 'txtDanhHieu' and method 'txtDanhHieuClick'");
    target.txtDanhHieu = Utils.castView(view, R.id.txtDanhHieu, "field 'txtDanhHieu'", TextView.class);
    txtDanhHieuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtDanhHieuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDanhHieuRainbow, "field 'txtDanhHieuRainbow' and method 'txtDanhHieuRainbowClick'");
    target.txtDanhHieuRainbow = Utils.castView(view, R.id.txtDanhHieuRainbow, "field 'txtDanhHieuRainbow'", RainbowTextView.class);
    txtDanhHieuRainbowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtDanhHieuRainbowClick();
      }
    });
    // This label gets a field only. Taps on it reach no handler from this binding.
    target.lblDanhHieu = Utils.findRequiredViewAsType(source, R.id.lblDanhHieu, "field 'lblDanhHieu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.levelProcess, "field 'levelProcess' and method 'levelProcessClick'");
    target.levelProcess = Utils.castView(view, R.id.levelProcess, "field 'levelProcess'", TextView.class);
    levelProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.levelProcessClick();
      }
    });
    // The cast requires an AppCompatButton. A plain Button in the layout with this id would make
    // castView throw.
    view = Utils.findRequiredView(source, R.id.btnVip, "field 'btnVip' and method 'btnVipClick'");
    target.btnVip = Utils.castView(view, R.id.btnVip, "field 'btnVip'", AppCompatButton.class);
    btnVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.userSetPassword, "field 'userSetPassword' and method 'userSetPasswordClick'");
    target.userSetPassword = Utils.castView(view, R.id.userSetPassword, "field 'userSetPassword'", TextView.class);
    userSetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.userSetPasswordClick();
      }
    });
    // Both avatar image views are field-only. Tapping the avatar area reaches btnLoginClick only
    // if the tap lands on btnLogin itself.
    target.avatarFrame = Utils.findRequiredViewAsType(source, R.id.avatarFrame, "field 'avatarFrame'", ImageView.class);
    target.avatarGif = Utils.findRequiredViewAsType(source, R.id.avatarGif, "field 'avatarGif'", ImageView.class);
    // The handler name does not follow the view name: tapping panelCoin calls totalCoinClick. The
    // totalCoin text view bound above has no listener of its own, so its taps fall to this card.
    view = Utils.findRequiredView(source, R.id.panelCoin, "field 'panelCoin' and method 'totalCoinClick'");
    target.panelCoin = Utils.castView(view, R.id.panelCoin, "field 'panelCoin'", CardView.class);
    panelCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.totalCoinClick();
      }
    });
    // Same pattern as panelCoin: tapping panelLevel runs levelClick, and the level text view has
    // no listener.
    view = Utils.findRequiredView(source, R.id.panelLevel, "field 'panelLevel' and method 'levelClick'");
    target.panelLevel = Utils.castView(view, R.id.panelLevel, "field 'panelLevel'", CardView.class);
    panelLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.levelClick();
      }
    });
    target.panel1 = Utils.findRequiredViewAsType(source, R.id.panel1, "field 'panel1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.authorUpload, "field 'authorUpload' and method 'authorUploadClick'");
    target.authorUpload = Utils.castView(view, R.id.authorUpload, "field 'authorUpload'", LinearLayout.class);
    authorUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authorUploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chatWithSupport, "field 'chatWithSupport' and method 'chatWithSupportClick'");
    target.chatWithSupport = Utils.castView(view, R.id.chatWithSupport, "field 'chatWithSupport'", LinearLayout.class);
    chatWithSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatWithSupportClick();
      }
    });
    // These three, including two switches, are bound without any listener. This class attaches no
    // check-change handling to battery or dnsdoh.
    target.frameBattery = Utils.findRequiredViewAsType(source, R.id.frameBattery, "field 'frameBattery'", LinearLayout.class);
    target.battery = Utils.findRequiredViewAsType(source, R.id.battery, "field 'battery'", SwitchCompat.class);
    target.dnsdoh = Utils.findRequiredViewAsType(source, R.id.dnsdoh, "field 'dnsdoh'", SwitchCompat.class);
    // The description names only a method, so there is no castView and no fragment field. The view
    // stays a plain View.
    view = Utils.findRequiredView(source, R.id.earnCoin, "method 'earnCoinClick'");
    earnCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.earnCoinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "method 'infoClick'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.infoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.needYourHelp, "method 'needYourHelpClick'");
    needYourHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.needYourHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreThemes, "method 'moreThemesClick'");
    moreThemesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreThemesClick();
      }
    });
    // This is the last lookup. If it succeeds, all seventeen listener fields are non-null, which
    // unbind() relies on.
    view = Utils.findRequiredView(source, R.id.requestNovel, "method 'requestNovelClick'");
    requestNovelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestNovelClick();
      }
    });
  }

  // Clears all bound views and click listeners.
  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the rest of the method still reaches the
    // fragment.
    UserFragment target = this.target;
    // A second unbind() lands here because the first one left this.target null. This makes
    // repeated teardown fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that touches any of these twenty-four fields without
    // a null check will throw NullPointerException.
    target.btnLogin = null;
    target.btnLoginTitle = null;
    target.userName = null;
    target.userId = null;
    target.themeLabel = null;
    target.enableDarkMode = null;
    target.totalCoin = null;
    target.level = null;
    target.txtDanhHieu = null;
    target.txtDanhHieuRainbow = null;
    target.lblDanhHieu = null;
    target.levelProcess = null;
    target.btnVip = null;
    target.userSetPassword = null;
    target.avatarFrame = null;
    target.avatarGif = null;
    target.panelCoin = null;
    target.panelLevel = null;
    target.panel1 = null;
    target.authorUpload = null;
    target.chatWithSupport = null;
    target.frameBattery = null;
    target.battery = null;
    target.dnsdoh = null;

    // These calls carry no null checks. They rely on the constructor having either assigned every
    // listener field or thrown before the object existed.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnLoginTitleView.setOnClickListener(null);
    btnLoginTitleView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    txtDanhHieuView.setOnClickListener(null);
    txtDanhHieuView = null;
    txtDanhHieuRainbowView.setOnClickListener(null);
    txtDanhHieuRainbowView = null;
    levelProcessView.setOnClickListener(null);
    levelProcessView = null;
    btnVipView.setOnClickListener(null);
    btnVipView = null;
    userSetPasswordView.setOnClickListener(null);
    userSetPasswordView = null;
    panelCoinView.setOnClickListener(null);
    panelCoinView = null;
    panelLevelView.setOnClickListener(null);
    panelLevelView = null;
    authorUploadView.setOnClickListener(null);
    authorUploadView = null;
    chatWithSupportView.setOnClickListener(null);
    chatWithSupportView = null;
    earnCoinView.setOnClickListener(null);
    earnCoinView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    needYourHelpView.setOnClickListener(null);
    needYourHelpView = null;
    moreThemesView.setOnClickListener(null);
    moreThemesView = null;
    requestNovelView.setOnClickListener(null);
    requestNovelView = null;

    // Runs after this class's own cleanup, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
