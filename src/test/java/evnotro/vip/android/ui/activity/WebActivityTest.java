/*
 * Follows links from HomeActivity into WebActivity and checks what the WebView would receive.
 * open() takes the intent Home recorded, checks its data URL, builds WebActivity and confirms the
 * WebView was told to load that URL. fetch() then reads the page body through the WebViewClient's
 * shouldInterceptRequest. The tests cover a logged-in page, a banner deep link, and name lookup
 * through the server's /dns-query endpoint.
 */
package evnotro.vip.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import stubserver.StubServer;

/** The in-app browser on the stand-in server's pages; the DNS-over-HTTPS setting is on by default. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pageCarriesSessionCookie() throws Exception {
        StubServer server = TestSupport.server();
        // login() gives Home a signed-in session, which the page request must carry for the
        // asserted text to come back.
        HomeActivity home = TestSupport.login();
        String url = server.baseUrl() + "/novelbox/page/ho-tro";
        HomeActivity.openLink(home, url);
        assertTrue(fetch(open(home, url), url).contains("Xin chào Độc Giả."));
    }

    @Test
    public void novelboxLinkOpensWebActivity() throws Exception {
        StubServer server = TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        RecyclerView banners = home.findViewById(R.id.banner);
        TestSupport.waitUntil(() -> banners.getChildCount() > 1);
        banners.getChildAt(1).performClick(); // novelbox://web?url={base}/novelbox/page/su-kien
        // The banner click makes Home start WebActivity; open() checks the URL that intent
        // carries.
        WebActivity web = open(home, server.baseUrl() + "/novelbox/page/su-kien");
        AppStart.save(web, "web-page");
    }

    @Test
    public void dnsOverHttpsResolvesThroughLocalResolver() throws Exception {
        StubServer server = TestSupport.server();
        // The URL names StubServer.HOST instead of the loopback address, so the host has to be
        // looked up by name.
        String url = server.baseUrl().replace("127.0.0.1", StubServer.HOST) + "/novelbox/page/su-kien";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivity.openLink(home, url);
        WebActivity web = open(home, url);
        // Counting /dns-query requests before the fetch and checking afterwards that the count
        // grew shows the fetch itself made a lookup.
        int queries = Collections.frequency(server.requests(), "GET /dns-query");
        assertTrue(fetch(web, url).contains("su kien"));
        assertTrue(Collections.frequency(server.requests(), "GET /dns-query") > queries);
    }

    /** Starts the WebActivity that the app asked for, checking it loads url. */
    private static WebActivity open(HomeActivity home, String url) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(url, next.getDataString());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().visible().get();
        // The WebView shadow records the last URL passed to loadUrl, so this checks that
        // WebActivity loaded exactly the requested address.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        return web;
    }

    /** What the WebView gets for url: Robolectric's WebView fetches nothing itself, so its client's interception is asked. */
    private static String fetch(WebActivity web, String url) throws Exception {
        WebView view = web.findViewById(R.id.webview);
        WebResourceResponse page = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, url);
        // The body is read whole and decoded as UTF-8 so that the Vietnamese text in the checks
        // matches.
        return new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
    }
}
