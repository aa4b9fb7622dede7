/*
 * WebView with JavaScript on that loads links in place and lays a thin horizontal ProgressBar over
 * its top edge. The chrome client drives the bar and hides it when progress reaches 100.
 */
package evnotro.vip.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {
    private final ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView.LayoutParams takes a width, a height and an x,y position: full width, 3 dp high,
        // at the top-left corner.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density), 0, 0));
        addView(progressBar);
        getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps navigation inside this view instead of handing links
        // to another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows for every value below 100 and hides only when loading completes.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void loadPage(String url) {
        loadUrl(url);
    }
}
