/*
 * Drives the account screens through Robolectric against a StubServer that TestSupport starts:
 * daily check-in, rewarded ads and invite sharing, unlocking VIP chapters with coins, Google and
 * email login, the VIP subscription page, novel requests and avatar frames. Each test logs in or
 * builds a bare HomeActivity, taps views, then builds the next screen from the intent the app
 * queued by calling open or next. Results are checked on both sides: the server's stored user
 * record and the local AppSession values. Tests share server state, so they pick their own seeded
 * accounts or filter out rows that other tests add.
 */
package evnotro.vip.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.AppSession;
import app.util2.FileUtils;
import booklist.BookListManager;
import evnotro.vip.android.AppStart;
import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;
import evnotro.vip.android.bean.BookRequestLists;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;
import stubserver.StubServer;

/** The user tab's account pages (issue 14) and the stand-ins their jobs rest on (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    /** A seeded account with coins, so that the seed user's balance stays as other tests expect it. */
    static final String SPENDER = "quanghuy@example.com";

    /** ButterKnife re-enables clicks from a main-looper message: run it before the next test resets the looper. */
    @After
    public void settle() {
        // Without this idle, a click re-enable message would still be queued when the looper is
        // reset, and the first tap in the next test could be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkInAddsTheServersCoinsOnceADay() throws Exception {
        // The returned server is kept so the test can read the stored coin count directly, not
        // only what the app shows.
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login("diemdanh@example.com", "matkhau123");
        EarnCoinActivity earn = open(home, home.findViewById(R.id.earnCoin), EarnCoinActivity.class);
        earn.findViewById(R.id.dailyReward).performClick();
        // The first tap must credit exactly one coin; waiting on the session value ensures the
        // reply has landed before the second tap.
        TestSupport.waitUntil(() -> AppSession.loadCoin() == 1);
        earn.findViewById(R.id.dailyReward).performClick();
        // The second tap's refusal arrives asynchronously, so the test waits for that toast
        // instead of reading it at once.
        TestSupport.waitUntil(() -> "Hôm nay bạn đã điểm danh rồi".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hôm nay bạn đã điểm danh rồi", ShadowToast.getTextOfLatestToast());
        // The server still holds 1 after two taps, which shows the second check-in added nothing.
        assertEquals(1L, server.user("diemdanh@example.com").get("coin"));
        assertEquals("1", ((TextView) earn.findViewById(R.id.totalCoinValue)).getText().toString());
        AppStart.save(earn, "account-earn-coin");
    }

    /** Issue 5: the AppLovin stand-in never fills; the invite link is built by the Dynamic Links stand-in. */
    @Test
    public void aRewardedAdThatFailsToLoadLetsThePageGoOnAndTheInviteLinkIsShared() throws Exception {
        TestSupport.server();
        HomeActivity home = TestSupport.login();
        EarnCoinActivity earn = open(home, home.findViewById(R.id.earnCoin), EarnCoinActivity.class);
        // Tapping watch-ads with no ad to show must close the progress dialog and show the load
        // error, not leave the page blocked.
        earn.findViewById(R.id.btnWatchAds).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(earn.progressDialog.isShowing());
        assertEquals("No fill", ShadowToast.getTextOfLatestToast());
        earn.findViewById(R.id.btnShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share button starts a chooser that wraps the real send intent, so the EXTRA_INTENT
        // extra is unwrapped to read the shared text.
        Intent send = next(earn, i -> Intent.ACTION_CHOOSER.equals(i.getAction())).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a URL whose link query parameter must be the share-book base plus
        // /apps?user= and the logged-in user id.
        assertEquals(AppSession.getShareBookLink() + "/apps?user=" + AppSession.loadUserId(),
                Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT)).getQueryParameter("link"));
    }

    @Test
    public void unlockingAVipChapterWithEnoughCoinsOpensIt() throws Exception {
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login(SPENDER, "matkhau789");
        // The balance is read from the server before the unlock, so the test holds for any
        // starting balance. For example, 200 coins must become 150.
        long before = (Long) server.user(SPENDER).get("coin");
        // Chapter 5 is a VIP chapter of book 102, so opening it routes through the coin unlock.
        ReadActivity read = unlockVipChapterOf102(home, 5);
        // An unlock costs 50 coins, and both the server record and the session must drop by
        // exactly that amount.
        TestSupport.waitUntil(() -> AppSession.loadCoin() == before - 50);
        assertEquals(before - 50, server.user(SPENDER).get("coin"));
        assertEquals(before - 50, AppSession.loadCoin());
        AppStart.save(read, "account-unlocked-chapter");
    }

    @Test
    public void unlockingAVipChapterWithTooFewCoinsIsRefused() throws Exception {
        StubServer server = TestSupport.server();
        // This account holds 0 coins, so unlocking chapter 4 must be refused.
        unlockVipChapterOf102(TestSupport.login("ngheo@example.com", "matkhau123"), 4);
        // The refusal is read from the latest dialog's standard message view. When that view is
        // missing, an empty string is returned so startsWith fails and the wait keeps polling.
        Supplier<String> shown = () -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message == null ? "" : message.getText().toString();
        };
        TestSupport.waitUntil(() -> shown.get().startsWith("Số xu của bạn không đủ"));
        assertTrue(shown.get().startsWith("Số xu của bạn không đủ"));
        // A refused unlock must leave the server balance at zero.
        assertEquals(0L, server.user("ngheo@example.com").get("coin"));
    }

    /** Issue 5: the Google Sign-In stand-in reports it is not available; the account login still logs in. */
    @Test
    public void googleSignInIsNotAvailableAndEmailLoginStaysTheWayIn() {
        TestSupport.server();
        // The home screen is built without logging in, so AppSession starts with no user id.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        VipActivity.start(home);
        // VipActivity.start only queues an intent, so the screen is built from the intent that
        // next finds in the home screen's queue.
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class, next(home, to(VipActivity.class))).setup();
        VipActivity vip = controller.get();
        vip.findViewById(R.id.btnLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.googleLogin).performClick();
        // The Google button must fire an intent with the GOOGLE_SIGN_IN action. Other started
        // intents, such as a permission request, are skipped.
        Intent signIn = next(vip, i -> "com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(i.getAction()));
        // A cancelled result with no data stands for sign-in being unavailable. The page must then
        // show its error toast and keep no user id.
        shadowOf(vip).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Có lỗi xảy ra, vui lòng đăng nhập lại.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppSession.loadUserId().isEmpty());
        // Clicks are re-enabled by a posted message, so the looper is drained before btnLogin is
        // tapped a second time.
        shadowOf(Looper.getMainLooper()).idle();
        vip.findViewById(R.id.btnLogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.accountLogin).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.userEmail)).setText(StubServer.SEED_EMAIL);
        ((EditText) dialog.findViewById(R.id.userPassword)).setText(StubServer.SEED_PASSWORD);
        // The positive button sends the seeded email and password. The page is expected to finish
        // with RESULT_OK and store the email in AppSession.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(vip::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        assertEquals(StubServer.SEED_EMAIL, AppSession.loadEmail());
        // The controller is destroyed so the activity's lifecycle ends before the next test.
        controller.destroy();
    }

    @Test
    public void theVipPageShowsUnpaidAndGrantsNothing() throws Exception {
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login();
        VipActiveActivity vip = open(home, home.findViewById(R.id.btnVip), VipActiveActivity.class);
        // Idling lets the page finish its startup work before pack1 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        vip.findViewById(R.id.pack1).performClick();
        // The subscription details cannot be loaded, so tapping a pack only shows a toast and VIP
        // stays off in both the session and the server record.
        assertEquals("Không lấy được thông tin gói đăng ký.", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSession.loadVip());
        assertEquals(false, server.user(StubServer.SEED_EMAIL).get("vip"));
        AppStart.save(vip, "account-vip");
    }

    @Test
    public void aPurchaseThatBillingReportsPaidIsSentAndMakesTheUserVip() throws Exception {
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login("goivip@example.com", "matkhau123");
        VipActiveActivity vip = open(home, home.findViewById(R.id.btnVip), VipActiveActivity.class);
        // Pack 3 must be tapped first so the page has started a purchase before its listener is
        // handed a result.
        vip.findViewById(R.id.pack3).performClick();
        // Billing set to paid here, in test code only: Play Billing hands the page's listener a bought subscription.
        Purchase paid = new Purchase("{\"orderId\":\"GPA.0001\",\"productId\":\"vip_register\",\"purchaseToken\":\"token-0001\","
                + "\"purchaseState\":0,\"acknowledged\":false}", "signature");
        // purchaseListener is private, so reflection is the only way to hand the listener a
        // billing result with an OK response code.
        Field listener = VipActiveActivity.class.getDeclaredField("purchaseListener");
        listener.setAccessible(true);
        ((PurchasesUpdatedListener) listener.get(vip)).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(paid));
        // A paid purchase must be posted to /novelbox/purchase, and the server's reply must set
        // VIP both locally and on the server.
        TestSupport.waitUntil(AppSession::loadVip);
        assertTrue(server.requests().contains("POST /novelbox/purchase"));
        assertEquals(true, server.user("goivip@example.com").get("vip"));
        assertTrue(AppSession.loadVip());
    }

    @Test
    public void aRequestBelowTheMinimumIsRefusedAndAValidOneIsListed() throws Exception {
        TestSupport.server();
        HomeActivity home = TestSupport.login(SPENDER, "matkhau789");
        ListNovelRequestActivity list = open(home, home.findViewById(R.id.requestNovel), ListNovelRequestActivity.class);
        RequestNewBookActivity request = open(list, list.findViewById(R.id.btnNewRequest), RequestNewBookActivity.class);
        // At the minimum of 500, the minus button refuses to go lower and the shown amount stays
        // 500.
        request.findViewById(R.id.minuscoin).performClick();
        assertEquals("Số xu cần tối thiểu là 500 Xu", ShadowToast.getTextOfLatestToast());
        assertEquals("500", ((TextView) request.findViewById(R.id.coin)).getText().toString());
        // Pending click re-enable messages are drained before the form is filled and submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) request.findViewById(R.id.name)).setText("Truyện mới yêu cầu");
        AppStart.save(request, "account-new-request");
        request.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(request::isFinishing);
        // The request page's finish result is handed back to the list by hand, and the list is
        // expected to reload and show the new request in its first name view.
        shadowOf(list).receiveResult(request.getIntent(), shadowOf(request).getResultCode(), null);
        TestSupport.waitUntil(() -> ((TextView) list.findViewById(R.id.name)).getText().toString().equals("Truyện mới yêu cầu"));
        assertEquals("Truyện mới yêu cầu", ((TextView) list.findViewById(R.id.name)).getText().toString());
        AppStart.save(list, "account-requests");
    }

    /** The seed requests keep their order among any that other tests add: by creation, then by the latest pledge. */
    @Test
    public void theRequestListFollowsTheChosenOrder() {
        TestSupport.server();
        HomeActivity home = TestSupport.login();
        ListNovelRequestActivity list = open(home, home.findViewById(R.id.requestNovel), ListNovelRequestActivity.class);
        Spinner order = list.findViewById(R.id.requestType);
        RecyclerView rows = BookDiscussionDetailActivityTest.list(list);
        List<String> seed = List.of("Kiếm Lai", "Những Vì Sao Lạc", "Hoa Nở Bên Thềm", "Đường Xưa Mây Trắng");
        Supplier<List<String>> names = () -> ((BaseRecyclerAdapter<?>) rows.getAdapter()).getAllData().stream()
                .map(r -> ((BookRequestLists.Request) r).name).filter(seed::contains).toList();
        // Spinner position 1 must list the seeded requests by creation order.
        order.setSelection(1); // Cũ nhất
        // The list is reloaded asynchronously, so the test waits until all four names are present
        // and the expected first name leads before comparing the full order.
        TestSupport.waitUntil(() -> names.get().size() == 4 && names.get().get(0).equals("Đường Xưa Mây Trắng"));
        assertEquals(List.of("Đường Xưa Mây Trắng", "Những Vì Sao Lạc", "Kiếm Lai", "Hoa Nở Bên Thềm"), names.get());
        // Position 2 sorts by the latest pledge, which moves Kiếm Lai to the front.
        order.setSelection(2); // Mới đóng góp: Kiếm Lai's last pledge is ten minutes old
        TestSupport.waitUntil(() -> names.get().size() == 4 && names.get().get(0).equals("Kiếm Lai"));
        assertEquals(List.of("Kiếm Lai", "Hoa Nở Bên Thềm", "Những Vì Sao Lạc", "Đường Xưa Mây Trắng"), names.get());
    }

    @Test
    public void choosingAFrameSavesItToTheProfile() throws Exception {
        StubServer server = TestSupport.server();
        HomeActivity home = TestSupport.login();
        // For a logged-in user, btnLogin opens a list dialog, and item 2 starts the frame picker.
        home.findViewById(R.id.btnLogin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Intent pick = next(home, to(SelectAvatarActivity.class));
        SelectAvatarActivity frames = Robolectric.buildActivity(SelectAvatarActivity.class, pick).setup().visible().get();
        RecyclerView free = frames.findViewById(R.id.rvFree);
        // The free-frames list must show two frames, and the second one is chosen.
        TestSupport.waitUntil(() -> free.getChildCount() == 2);
        free.getChildAt(1).performClick();
        AppStart.save(frames, "account-avatar-frames");
        frames.findViewById(R.id.apply).performClick();
        // The picker's result is handed back to the home screen with the original request intent,
        // and the home screen must then save the chosen frame path on the server.
        shadowOf(home).receiveResult(pick, shadowOf(frames).getResultCode(), shadowOf(frames).getResultIntent());
        TestSupport.waitUntil(() -> "frames/hoa-hong.png".equals(server.user(StubServer.SEED_EMAIL).get("frame")));
        assertEquals("frames/hoa-hong.png", server.user(StubServer.SEED_EMAIL).get("frame"));
    }

    /** Taps the view and builds the screen it started. */
    static <T extends Activity> T open(Activity from, View tap, Class<T> screen) {
        // The tap only queues a start request, so idling lets the click handler run before the
        // queue is searched.
        tap.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If no queued intent matches, next returns null, so callers must tap a view that really
        // starts the given screen.
        return Robolectric.buildActivity(screen, next(from, to(screen))).setup().visible().get();
    }

    /** The next intent the app started that the test looks for; others (a permission request) are passed over. */
    static Intent next(Activity any, Predicate<Intent> wanted) {
        // Each non-matching intent is taken off the queue and lost. When the queue runs out, null
        // is returned, which lets callers retry inside TestSupport.waitUntil.
        Intent intent;
        do intent = shadowOf(any).getNextStartedActivity(); while (intent != null && !wanted.test(intent));
        return intent;
    }

    static Predicate<Intent> to(Class<?> screen) {
        // Only explicit intents naming the class match. Chooser or action-only intents with no
        // component never match.
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName());
    }

    /**
     * Book 102's chapters 4 to 6 are VIP, the detail page's rows 2 to 0: a row opens the reader, which sends a
     * non-VIP reader to VipActivity (request 1213); "unlock with coins" answers it and the reader loads the chapter.
     * The chapter's cached text (another test may have read it) is removed first, as on a device that never read it.
     */
    static ReadActivity unlockVipChapterOf102(HomeActivity home, int chapter) {
        // The text file for chapter 102000 plus the chapter number is deleted. For chapter 5 that
        // is 102005.
        new File(FileUtils.getTextPath("102", 102000 + chapter)).delete();
        for (int n = 4; n <= 6; n++) { // a VIP reader in another test may have left them cached
            java.io.File cached = BookListManager.getInstance().getCachedChapter("102", 102000 + n);
            if (cached != null) cached.delete();
        }
        BookDetailActivity.start(home, "102");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, next(home, to(BookDetailActivity.class)))
                .setup().visible().get();
        RecyclerView chapters = detail.findViewById(R.id.rvChapters);
        TestSupport.waitUntil(() -> chapters.getChildCount() > 0);
        // The detail page lists chapters newest first, so chapter 6 is row 0 and chapter 4 is row
        // 2, which gives row 6 minus the chapter.
        ReadActivity read = open(detail, chapters.getChildAt(6 - chapter), ReadActivity.class);
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] toVip = new Intent[1];
        // The reader decides on the VIP redirect after loading, so the test polls until it has
        // started VipActivity.
        TestSupport.waitUntil(() -> (toVip[0] = next(read, to(VipActivity.class))) != null);
        ActivityController<VipActivity> vip = Robolectric.buildActivity(VipActivity.class, toVip[0]).setup();
        vip.get().findViewById(R.id.unlockWithCoin).performClick();
        // The VIP screen's result goes back to the reader with that screen's own intent as the
        // request, and the reader then loads the unlocked chapter.
        shadowOf(read).receiveResult(vip.getIntent(), shadowOf(vip.get()).getResultCode(), shadowOf(vip.get()).getResultIntent());
        vip.destroy();
        return read;
    }
}
