/*
 * Connects RequestNewBookActivity's fields and click handlers to the views under a given root. The
 * constructor looks up each required view by id, casts it and stores it on the activity. For views
 * with a handler it installs a debouncing listener that calls the matching method, and keeps those
 * views here so unbind can detach them. unbind is the one-time reverse: it clears every bound
 * field on the activity and every listener, and fails if called a second time.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class RequestNewBookActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RequestNewBookActivity target;

  /**
   * Views with click handlers are kept separately because btnDongGop and btnBuyCoin have no field
   * on the activity, yet their listeners still need removing.
   */
  private View viewName;

  private View viewNote;

  private View viewSource;

  private View viewRead;

  private View viewSubmit;

  private View viewAddCoin;

  private View viewMinusCoin;

  private View viewDongGop;

  private View viewBuyCoin;

  public RequestNewBookActivity_ViewBinding(RequestNewBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in its message; castView then checks the view's type before assignment.
    view = Utils.findRequiredView(source, R.id.name, "field 'editText_Name' and method 'name_click'");
    target.editText_Name = Utils.castView(view, R.id.name, "field 'editText_Name'", EditText.class);
    viewName = view;
    // The debouncing listener ignores a further click until the next frame re-enables it, so a
    // double tap runs a handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.name_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.note, "field 'editText_Note' and method 'note_click'");
    target.editText_Note = Utils.castView(view, R.id.note, "field 'editText_Note'", EditText.class);
    viewNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.note_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.source, "field 'editText_Source' and method 'source_click'");
    target.editText_Source = Utils.castView(view, R.id.source, "field 'editText_Source'", EditText.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.source_click();
      }
    });
    // Views without handlers are only looked up and type-checked.
    target.totalCoin = Utils.findRequiredViewAsType(source, R.id.totalCoin, "field 'totalCoin'", TextView.class);
    target.coinNew = Utils.findRequiredViewAsType(source, R.id.coin, "field 'coinNew'", TextView.class);
    target.rvCoins = Utils.findRequiredViewAsType(source, R.id.rvCoins, "field 'rvCoins'", RecyclerView.class);
    target.panelXuDongGop = Utils.findRequiredViewAsType(source, R.id.panelXuDongGop, "field 'panelXuDongGop'", LinearLayout.class);
    target.lineXuDongGop = Utils.findRequiredView(source, R.id.lineXuDongGop, "field 'lineXuDongGop'");
    target.listCoin = Utils.findRequiredViewAsType(source, R.id.listCoin, "field 'listCoin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnRead, "field 'readNovel' and method 'btnReadClick'");
    target.readNovel = Utils.castView(view, R.id.btnRead, "field 'readNovel'", AppCompatButton.class);
    viewRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnReadClick();
      }
    });
    target.panelDocTruyen = Utils.findRequiredViewAsType(source, R.id.panelDocTruyen, "field 'panelDocTruyen'", LinearLayout.class);
    target.panelAddCoin = Utils.findRequiredViewAsType(source, R.id.panelAddCoin, "field 'panelAddCoin'", LinearLayout.class);
    target.panelBuyCoin = Utils.findRequiredViewAsType(source, R.id.panelBuyCoin, "field 'panelBuyCoin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submitClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick();
      }
    });
    // This click listener sits alongside the long-click and touch listeners that the activity's
    // initData installs on the same button, since Android keeps each kind of listener separately.
    view = Utils.findRequiredView(source, R.id.addCoin, "field 'addCoin' and method 'addCoinClick'");
    target.addCoin = Utils.castView(view, R.id.addCoin, "field 'addCoin'", ImageView.class);
    viewAddCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCoinClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.minuscoin, "field 'minuscoin' and method 'minuscoinClick'");
    target.minuscoin = Utils.castView(view, R.id.minuscoin, "field 'minuscoin'", ImageView.class);
    viewMinusCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minuscoinClick();
      }
    });
    target.addCoinMessage = Utils.findRequiredViewAsType(source, R.id.addCoinMessage, "field 'addCoinMessage'", TextView.class);
    // Bound only for its click handler; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.btnDongGop, "method 'btnDongGopClick'");
    viewDongGop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDongGopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuyCoin, "method 'btnBuyCoin'");
    viewBuyCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBuyCoin();
      }
    });
  }

  @Override
  public void unbind() {
    RequestNewBookActivity target = this.target;
    // A second call fails fast rather than working on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.editText_Name = null;
    target.editText_Note = null;
    target.editText_Source = null;
    target.totalCoin = null;
    target.coinNew = null;
    target.rvCoins = null;
    target.panelXuDongGop = null;
    target.lineXuDongGop = null;
    target.listCoin = null;
    target.readNovel = null;
    target.panelDocTruyen = null;
    target.panelAddCoin = null;
    target.panelBuyCoin = null;
    target.submit = null;
    target.addCoin = null;
    target.minuscoin = null;
    target.addCoinMessage = null;

    // Each listener is removed before its reference is dropped, so these views no longer call back
    // into the activity.
    viewName.setOnClickListener(null);
    viewName = null;
    viewNote.setOnClickListener(null);
    viewNote = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewRead.setOnClickListener(null);
    viewRead = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAddCoin.setOnClickListener(null);
    viewAddCoin = null;
    viewMinusCoin.setOnClickListener(null);
    viewMinusCoin = null;
    viewDongGop.setOnClickListener(null);
    viewDongGop = null;
    viewBuyCoin.setOnClickListener(null);
    viewBuyCoin = null;
  }
}
