package evnotro.vip.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.AppSession;
import app.util2.ThemeManager;
import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.audio.MusicService;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.activity.InfoActivity;
import evnotro.vip.android.ui.activity.VipActiveActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static long coin(StubServer server) {
        return ((Number) server.user(StubServer.SEED_EMAIL).get("coin")).longValue();
    }

    static String message(Dialog d) {
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void loginFillsPanelFromServer() throws Exception {
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login();
        assertEquals(StubServer.SEED_EMAIL, AppSession.loadEmail());
        assertEquals(server.user(StubServer.SEED_EMAIL).get("name"), text(home, R.id.userName));
        assertEquals("Xu: " + coin(server), text(home, R.id.totalCoin));
        assertEquals(View.GONE, home.findViewById(R.id.btnLoginTitle).getVisibility());
        AppStart.save(home, "user");
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyField() {
        StubServer server = TestSupport.server();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        TestSupport.login(home, StubServer.SEED_EMAIL, "sai-mat-khau");
        TestSupport.waitUntil(() -> "Email hoặc mật khẩu không đúng".equals(message(ShadowDialog.getLatestDialog())));
        assertEquals("Email hoặc mật khẩu không đúng", message(ShadowDialog.getLatestDialog()));
        assertTrue(AppSession.loadUserId().isEmpty());

        int requests = server.requests().size();
        TestSupport.login(home, StubServer.SEED_EMAIL, " ");
        assertEquals("Email hoặc mật khẩu không được để trống", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().subList(requests, server.requests().size()).contains("POST /novelbox/user/login"));
    }

    @Test
    public void logoutClearsPanel() {
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login();
        home.findViewById(R.id.info).performClick();
        Intent info = shadowOf(home).getNextStartedActivityForResult().intent;
        InfoActivity page = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        page.findViewById(R.id.logout).performClick();
        TestSupport.waitUntil(page::isFinishing);
        assertTrue(server.requests().contains("POST /novelbox/user/logout"));
        assertTrue(AppSession.loadUserId().isEmpty() && AppSession.loadToken().isEmpty());
        shadowOf(home).receiveResult(info, shadowOf(page).getResultCode(), null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnLoginTitle).getVisibility());
        assertEquals("Xu: 0", text(home, R.id.totalCoin));
    }

    /** A title change costs 100 xu, except within an hour of the last paid one. */
    @Test
    public void titleChangeIsChargedOncePerHour() {
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login();
        long before = coin(server);
        changeTitle(home, R.id.txtDanhHieu, "Cập nhật (-100 xu)", "Hiệp Sĩ");
        TestSupport.waitUntil(() -> text(home, R.id.txtDanhHieuRainbow).equals("Hiệp Sĩ"));
        assertEquals("Hiệp Sĩ", text(home, R.id.txtDanhHieuRainbow));
        assertEquals(before - 100, coin(server));

        changeTitle(home, R.id.txtDanhHieuRainbow, "Cập nhật (Miễn Phí)", "Kỵ Sĩ");
        TestSupport.waitUntil(() -> text(home, R.id.txtDanhHieuRainbow).equals("Kỵ Sĩ"));
        assertEquals("Kỵ Sĩ", text(home, R.id.txtDanhHieuRainbow));
        assertEquals(before - 100, coin(server));
    }

    static void changeTitle(HomeActivity home, int view, String button, String title) {
        home.findViewById(view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(button, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ((EditText) dialog.findViewById(R.id.input)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefusedCameraIsNotAskedForAgain() {
        TestSupport.server();
        HomeActivity home = TestSupport.login();
        home.findViewById(R.id.btnLogin).performClick(); // the avatar menu
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0); // "Chụp ảnh"
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof UserFragment) f.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        assertEquals("Cần cấp quyền camera để chụp ảnh", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeChoiceAppliesAndVipThemeIsRefused() {
        TestSupport.server();
        HomeActivity home = TestSupport.login();
        home.findViewById(R.id.moreThemes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        theme(dialog, 2);
        assertEquals(0, ThemeManager.loadSavedTheme(home));
        assertEquals(VipActiveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        theme(dialog, 1);
        assertEquals(1, ThemeManager.loadSavedTheme(home));
        assertEquals(R.style.DefaultPureBlack, (int) shadowOf(home).callGetThemeResId());
        assertTrue("the screen is rebuilt in the new theme", home.isDestroyed());
        for (Intent stopped; (stopped = shadowOf(home).getNextStoppedService()) != null; )
            assertNotEquals("the player keeps playing", MusicService.class.getName(), stopped.getComponent().getClassName());
    }

    static void theme(Dialog dialog, int position) {
        RecyclerView themes = dialog.findViewById(R.id.rvThemes);
        themes.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
