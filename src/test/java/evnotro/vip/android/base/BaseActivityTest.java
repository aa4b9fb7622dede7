package evnotro.vip.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ads.AdContextProvider;
import app.util2.AppSession;
import app.util2.PrefsManager;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.SplashActivity;
import stubserver.StubServer;

/** The jobs every screen inherits, run on the first screen, HomeActivity, as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void needHelpDialogSharesTheAppLinkOnceEnoughChaptersWereRead() {
        StubServer server = TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.waitUntil(() -> !AppSession.getShareLink().isEmpty());
        PrefsManager.getInstance().putInt("we_need_help_chapter_count", AppSession.getHelpCount());
        controller.pause().resume();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Đọc truyện", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_OK).performClick();
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/novelbox/page/tai-app",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, PrefsManager.getInstance().getInt("we_need_help_chapter_count"));
    }

    @Test
    public void interstitialThatNeverLoadsLetsTheScreenGoOn() {
        TestSupport.server();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestSupport.waitUntil(() -> AdContextProvider.getAdNetwork().equals(AdContextProvider.applovinNetwork));
        AppSession.updateFullAdsCount(10);
        controller.pause().resume();
        HomeActivity home = controller.get();
        assertNotNull(((BaseActivity) home).interstitialAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, AppSession.updateFullAdsCount(0));
        assertFalse(home.isFinishing());
    }

    @Test
    public void configJsMovingTheBaseUrlRestartsTheAppWhileEmptyRemoteConfigChangesNothing() {
        String moved = TestSupport.server().baseUrl().replace("127.0.0.1", "localhost");
        PrefsManager.getInstance().putString("key_config_js_url", moved + "/config.js");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitUntil(() -> Constant.getBaseUrl().equals(moved));
        TestSupport.waitUntil(home::isFinishing);
        assertEquals(moved, Constant.getBaseUrl());
        assertTrue(home.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
