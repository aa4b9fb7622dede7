package evnotro.vip.android;

import app.util2.PrefsManager;
import evnotro.vip.android.base.Constant;
import stubserver.StubServer;

/**
 * The host's part for tests and the start: the stand-in server, started once, and the app's
 * settings pointed at it (base URL, config.js, DNS-over-HTTPS), so nothing reaches a fixed address.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {}

    public static StubServer server() {
        if (server == null) {
            server = new StubServer().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        Constant.setBaseUrl(server.baseUrl());
        Constant.setCustomDnsUrl(server.baseUrl() + "/dns-query");
        PrefsManager.getInstance().putString("key_config_js_url", server.baseUrl() + "/config.js");
        return server;
    }
}
