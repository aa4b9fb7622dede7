package evnotro.vip.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util2.AppSession;
import app.util2.PrefsManager;
import evnotro.vip.android.audio.MusicService;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.ui.activity.HomeActivity;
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

    /** Logs the seed user in as a user would (user tab, login, account login); returns the home screen. */
    public static HomeActivity login() {
        return login(StubServer.SEED_EMAIL, StubServer.SEED_PASSWORD);
    }

    /** Logs in on a new home screen and waits for the session; an unknown email makes a new account without coins. */
    public static HomeActivity login(String email, String password) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        login(home, email, password);
        waitUntil(() -> !AppSession.loadUserId().isEmpty() && !AppSession.loadToken().isEmpty());
        return home;
    }

    /** On the home screen: opens the user tab's login dialog, types email and password and confirms. */
    public static void login(HomeActivity home, String email, String password) {
        home.<BottomNavigationView>findViewById(R.id.bottomNavView).setSelectedItemId(R.id.section_user);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btnLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.accountLogin).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.userPassword)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most ~4 s), as Rx results land there. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
