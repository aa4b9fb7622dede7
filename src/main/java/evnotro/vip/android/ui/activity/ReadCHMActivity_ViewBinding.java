/*
 * Sets ReadCHMActivity's progress bar and web view fields when constructed and clears them on
 * unbind. Calling unbind a second time throws IllegalStateException.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import evnotro.vip.android.R;

public class ReadCHMActivity_ViewBinding implements Unbinder {
  private ReadCHMActivity target;

  public ReadCHMActivity_ViewBinding(ReadCHMActivity target, View source) {
    this.target = target;

    // Each field takes the value returned by a call that is given the source view, a view id, a
    // field description and the expected class.
    target.mProgressBar = j2.c_2.c(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = j2.c_2.c(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ReadCHMActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
