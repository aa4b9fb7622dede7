/*
 * Binds the feedbackView field of a WebviewActivity to the ProgressWebView found under the given
 * source view, and clears it again on unbind.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;
import evnotro.vip.android.view.ProgressWebView;

public class WebviewActivity_ViewBinding implements Unbinder {
    private WebviewActivity target;

    public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
        this.target = target;
        // ButterKnife throws if the id is missing or the view has another type; the text names the
        // field in that error.
        target.feedbackView = Utils.findRequiredViewAsType(source, R.id.feedbackView, "field 'feedbackView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        WebviewActivity target = this.target;
        // Unbinding works once; a second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.feedbackView = null;
    }
}
