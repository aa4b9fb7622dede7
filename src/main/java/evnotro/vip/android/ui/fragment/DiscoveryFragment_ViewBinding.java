/*
 * Binds DiscoveryFragment's layout views to its fields and routes taps on nine views to its click
 * methods. The constructor runs the base binding first. It then looks up each view in source by id
 * and casts it to the field's type. For clickable views it also attaches a debouncing listener
 * that calls the matching method on target. unbind reverses this: it clears the fields, detaches
 * the listeners, and then lets the base class clear its own bindings. A second unbind on the same
 * binding throws.
 */
package evnotro.vip.android.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseRVFragment_ViewBinding;

public class DiscoveryFragment_ViewBinding extends BaseRVFragment_ViewBinding {
  /**
   * Held until unbind and null afterwards; unbind uses that null to detect a repeated call.
   */
  private DiscoveryFragment target;

  /**
   * The nine clickable views are kept only so unbind() can detach their listeners after the
   * target's fields are nulled.
   */
  private View chatView;

  private View notifyView;

  private View suggestViewAllView;

  private View updateViewAllView;

  private View topViewViewAllView;

  private View categoriesView;

  private View searchView;

  private View findView;

  private View communityView;

  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    // The base binding runs first, so the fields it owns are set before this class does its own
    // lookups.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text only names the field in that error message.
    target.RvBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'RvBanner'", RecyclerView.class);
    target.WvSlide = Utils.findRequiredViewAsType(source, R.id.slide, "field 'WvSlide'", WebView.class);
    // Reused for each clickable view in turn: it is looked up, cast into the field, stored for
    // unbind, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'chatClick'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", ImageView.class);
    chatView = view;
    // The anonymous listener captures the final target parameter, not this.target, so it keeps
    // calling the fragment after this.target is cleared, until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify, "field 'notify' and method 'notifyClick'");
    target.notify = Utils.castView(view, R.id.notify, "field 'notify'", ImageView.class);
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyClick();
      }
    });
    target.container_slide = Utils.findRequiredViewAsType(source, R.id.container_slide, "field 'container_slide'", CardView.class);
    target.LnSuggestLayout = Utils.findRequiredViewAsType(source, R.id.suggestLayout, "field 'LnSuggestLayout'", LinearLayout.class);
    target.LnTopViewLayout = Utils.findRequiredViewAsType(source, R.id.topViewLayout, "field 'LnTopViewLayout'", LinearLayout.class);
    target.LnUpdateLayout = Utils.findRequiredViewAsType(source, R.id.updateLayout, "field 'LnUpdateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.suggestViewAll, "field 'IvSuggestViewAll' and method 'suggestViewAllClick'");
    target.IvSuggestViewAll = Utils.castView(view, R.id.suggestViewAll, "field 'IvSuggestViewAll'", ImageView.class);
    suggestViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestViewAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.updateViewAll, "field 'IvUpdateViewAll' and method 'updateViewAllClick'");
    target.IvUpdateViewAll = Utils.castView(view, R.id.updateViewAll, "field 'IvUpdateViewAll'", ImageView.class);
    updateViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateViewAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topViewViewAll, "field 'IvTopViewViewAll' and method 'topViewViewAllClick'");
    target.IvTopViewViewAll = Utils.castView(view, R.id.topViewViewAll, "field 'IvTopViewViewAll'", ImageView.class);
    topViewViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topViewViewAllClick();
      }
    });
    target.RvSuggest = Utils.findRequiredViewAsType(source, R.id.rvSuggest, "field 'RvSuggest'", RecyclerView.class);
    target.RvTop = Utils.findRequiredViewAsType(source, R.id.rvTop, "field 'RvTop'", RecyclerView.class);
    target.RvUpdate = Utils.findRequiredViewAsType(source, R.id.rvUpdate, "field 'RvUpdate'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCategories, "field 'IvCategories' and method 'btnCategoriesClick'");
    target.IvCategories = Utils.castView(view, R.id.btnCategories, "field 'IvCategories'", ImageView.class);
    categoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCategoriesClick();
      }
    });
    // The search, find and community buttons only get a click handler and have no field on the
    // fragment, so the saved View references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'btnSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFind, "method 'btnFindClick'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnFindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCommunity, "method 'btnCommunityClick'");
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCommunityClick();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so any later call hits the check above.
    this.target = null;

    target.RvBanner = null;
    target.WvSlide = null;
    target.chat = null;
    target.notify = null;
    target.container_slide = null;
    target.LnSuggestLayout = null;
    target.LnTopViewLayout = null;
    target.LnUpdateLayout = null;
    target.IvSuggestViewAll = null;
    target.IvUpdateViewAll = null;
    target.IvTopViewViewAll = null;
    target.RvSuggest = null;
    target.RvTop = null;
    target.RvUpdate = null;
    target.swipeRefreshLayout = null;
    target.IvCategories = null;

    // Listeners are removed through the stored views, not through target fields. Those fields were
    // just set to null, and three of the views never had a field at all.
    chatView.setOnClickListener(null);
    chatView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    suggestViewAllView.setOnClickListener(null);
    suggestViewAllView = null;
    updateViewAllView.setOnClickListener(null);
    updateViewAllView = null;
    topViewViewAllView.setOnClickListener(null);
    topViewViewAllView = null;
    categoriesView.setOnClickListener(null);
    categoriesView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    findView.setOnClickListener(null);
    findView = null;
    communityView.setOnClickListener(null);
    communityView = null;

    // The base class clears its bindings last, after this class has released everything it set.
    super.unbind();
  }
}
