/*
 * Opens the page named by the launching intent in a ProgressWebView, under a toolbar with a back
 * icon and no title, and needs no injected dependencies or extra view setup.
 */
package evnotro.vip.android.ui.activity;

import butterknife.BindView;

import app.di.AppDependencies;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.view.ProgressWebView;

public class WebviewActivity extends BaseActivity {

    @BindView(R.id.feedbackView)
    ProgressWebView feedbackView;

    @Override
    public void initData() {
        // The OPEN_URL extra goes to loadPage unchanged; getStringExtra gives null when it is
        // missing.
        String url = getIntent().getStringExtra("OPEN_URL");
        feedbackView.loadPage(url);
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void injectComponent(AppDependencies dependencies) {
    }
}
