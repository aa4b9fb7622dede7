package evnotro.vip.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util2.PrefsManager;
import evnotro.vip.android.audio.MusicService;
import evnotro.vip.android.base.Constant;
import stubserver.StubServer;

/**
 * The host's part for tests and the start: the stand-in server, started once, and the app's
 * settings pointed at it (base URL, config.js, DNS-over-HTTPS), so nothing reaches a fixed address;
 * and, as Android would, MusicService's binder handed to the screens that bind it.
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
        Application app = RuntimeEnvironment.getApplication();
        Intent music = new Intent(app, MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(music));
        return server;
    }
}
