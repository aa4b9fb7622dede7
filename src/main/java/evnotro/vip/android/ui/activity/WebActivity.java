/*
 * Shows the URL from the launching intent in a WebView, sending the app's unique id and device id
 * both as request headers and as cookies. onCreate configures the view, installs a WebViewClient
 * and seeds the cookies. It then either loads the page behind a progress dialog or, with no
 * network, shows a dialog that closes the activity. When the custom DNS setting equals
 * Constant.on, onCreate also fills the cookies list, and shouldInterceptRequest fetches each
 * request through OkHttp with DNS over HTTPS, giving that list to its cookie jar. progressDialog
 * is shared by onCreate, the client callbacks and onKeyDown, and each of them null-checks it
 * before dismissing it.
 */
package evnotro.vip.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.dnsoverhttps.DnsOverHttps;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.base.Constant;
import app.util2.ApiHelper;
import app.util2.AppSession;

public class WebActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;

    private TextView toolbarTitle;

    ImageView backButton;

    /**
     * Stays null when onCreate takes the offline branch, which is why every dismiss site checks it
     * first.
     */
    ProgressDialog progressDialog;

    /**
     * Set to false just before the dialog is shown, and to true when the page finishes or fails.
     */
    boolean pageLoaded = false;

    /**
     * Filled only when the custom DNS setting is on; the interceptor's cookie jar returns this
     * list for every request it sends.
     */
    List<Cookie> cookies = null;

    public Cookie buildCookie(String url, String key, String value) {
        try {
            return new Cookie.Builder()
                    .domain(new URL(url).getHost())
                    .path("/")
                    .name(key)
                    .value(value)
                    .httpOnly()
                    .secure()
                    .build();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Only the toolbar back button is registered with this listener, so a click on it closes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        // Cookies are accepted globally; third-party cookies are allowed for this WebView only
        // from API 21, where that method first exists.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Overview mode with a wide viewport fits the page width to the screen, and both zoom
        // gestures and zoom controls are off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                // Marks the load as done and closes the progress dialog if one was created.
                pageLoaded = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Closes the progress dialog, blanks the page and shows an alert whose button also
                // finishes the activity; any exception while building or showing the alert is
                // ignored, so the call to super still runs.
                pageLoaded = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                webView.loadUrl("about:blank");
                try {
                    new AlertDialog.Builder(WebActivity.this)
                            .setMessage("Có lỗi xảy ra, vui lòng thử lại sau.")
                            .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .create().show();
                } catch (Exception x) {
                }
                super.onReceivedError(view, request, error);
            }

            // With the custom DNS on, every request is fetched here with the session headers and cookies.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // When the setting is not on, returning super's result lets WebView load the
                // request itself.
                if (Constant.getCustomDns().equals(Constant.on)) {
                    try {
                        Request.Builder builder = new Request.Builder().url(url);
                        builder.addHeader("device", ApiHelper.getDeviceId());
                        builder.addHeader("uid", AppSession.loadUniqueId());
                        // This plain client only carries the DNS-over-HTTPS lookups to the
                        // resolver at Constant.getCustomDnsUrl().
                        OkHttpClient client = new OkHttpClient.Builder()
                                .build();
                        DnsOverHttps dnsProvider = new DnsOverHttps.Builder()
                                .client(client)
                                .url(HttpUrl.parse(Constant.getCustomDnsUrl()))
                                .build();
                        // The page request uses a second client with that resolver, which retries
                        // on connection failure and follows redirects; the second connectTimeout
                        // call replaces the first, leaving 60-second connect and read timeouts.
                        // execute() blocks, and WebView calls this method on a background thread.
                        Response call = new OkHttpClient.Builder()
                                .connectTimeout(10, TimeUnit.SECONDS)
                                .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                                .retryOnConnectionFailure(true)
                                .dns(dnsProvider).cookieJar(new CookieJar() {
                                    // Response cookies are discarded, so each request sends only
                                    // the list built in onCreate.
                                    @Override
                                    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                                        return cookies;
                                    }

                                    @Override
                                    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {

                                    }
                                }).followRedirects(true).build().newCall(builder.build()).execute();
                        // WebView reads the page from the body stream; the status code and
                        // response headers are not passed on.
                        return new WebResourceResponse("", "", call.body().byteStream());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Returning null after any failure makes WebView fetch the request on its
                        // own.
                        return null;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens in this same WebView, without the header map used for the first
                // page; returning true marks the navigation as handled.
                view.loadUrl(url);
                return true;
            }
        });
        // The launching intent must carry a data URI, otherwise toString is called on null and
        // throws.
        String url = getIntent().getData().toString();
        // This local shadows the cookies field; with uid "u1" and device "d1" it reads "uid=u1;
        // device=d1".
        String cookies = String.format("uid=%s; device=%s", AppSession.loadUniqueId(), ApiHelper.getDeviceId());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        cookieManager.setCookie(url, cookies);
        cookieManager.setCookie("uid", AppSession.loadUniqueId());
        cookieManager.setCookie("device", ApiHelper.getDeviceId());
        // With custom DNS on, the same values go into the list that the interceptor's cookie jar
        // sends; this.cookies reaches the field past the local string.
        if (Constant.getCustomDns().equals(Constant.on)) {
            this.cookies = new ArrayList<>();
            this.cookies.add(buildCookie(url, url, cookies));
            this.cookies.add(buildCookie(url, "uid", AppSession.loadUniqueId()));
            this.cookies.add(buildCookie(url, "device", ApiHelper.getDeviceId()));
        }
        // These headers go only with the first loadUrl call below.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("device", ApiHelper.getDeviceId());
        headers.put("uid", AppSession.loadUniqueId());
        // With no connection the page is never requested; the view is blanked and the alert's
        // button closes the activity.
        if (!ApiHelper.isNetworkConnected(ReaderApplication.getInstance())) {
            webView.loadUrl("about:blank");
            try {
                new AlertDialog.Builder(WebActivity.this)
                        .setMessage("Vui lòng kiểm tra kết nối mạng")
                        .setPositiveButton("Đóng", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .create().show();
            } catch (Exception x) {
            }
        } else {
            // The load starts before the dialog is created, but client callbacks run on the UI
            // thread only after onCreate returns, so onPageFinished finds progressDialog already
            // set.
            webView.loadUrl(url, headers);
            try {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
                // Back and outside touches cannot cancel the dialog; its Cancel button only hides
                // it and leaves the page loading.
                progressDialog.setCancelable(false);
                pageLoaded = false;
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                progressDialog.show();
            } catch (Exception x) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView's resources once the activity is torn down; it must not be used after
        // this.
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog and closes the activity at once, so it never steps back
        // through the WebView's history; other keys get the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
