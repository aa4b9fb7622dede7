/*
 * The home screen hosts a bookshelf, a discovery page and a user page in a ViewPager that is
 * switched by a bottom navigation bar, with discovery shown first. It starts the book and audio
 * download services and refills their queues on every resume. It routes notification extras, share
 * links, app links and referral links to the book detail screen, a web screen or the system
 * viewer. onCreate fills static state (instance, base URL, night mode, sign-in client) and starts
 * one-time chores, and initData wires navigation, pager, services, referral handling and the
 * update-check presenter. Static helpers pass values to and from the loaded native library.
 */
package evnotro.vip.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;

import q.rorbin.badgeview.QBadgeView;

import ads.AdContextProvider;
import app.adapter.TabPagerAdapter;
import app.coin.view.NetworkErrorView;
import app.di.AppDependencies;
import app.di.DaggerActivityComponent;
import app.presenter.RecommendPresenter;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.PrefsManager;
import booklist.DownloadManager;
import bookshelf.BookshelfFragment;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.audio.MusicService;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.base.Constant;
import evnotro.vip.android.bean.support.DownloadQueue;
import evnotro.vip.android.bean.support.DownloadQueueAudio;
import evnotro.vip.android.service.DownloadBookAudioService;
import evnotro.vip.android.service.DownloadBookService;
import evnotro.vip.android.ui.fragment.DiscoveryFragment;
import evnotro.vip.android.ui.fragment.RecommendFragment;
import evnotro.vip.android.ui.fragment.UserFragment;
import evnotro.vip.android.utils.AppOpenManager;

public class HomeActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, NetworkErrorView {

    // =====================================================
    // PUBLIC / STATIC FIELDS
    // =====================================================
    public static boolean isActivityCreated;
    /**
     * Set in onCreate and restored in onResume if null; openLink and openBookDetail start
     * BookDetailActivity through it rather than through their own context.
     */
    public static HomeActivity instance;
    public static GoogleSignInClient googleSignInClient;
    /**
     * Base URL captured from Constant.getBaseUrl() on each onCreate.
     */
    public static String appConstant;
    public static Intent pendingIntent;
    /**
     * True between onResume and onPause; onDestroy also clears it.
     */
    public static boolean isResumed;
    /**
     * Assigned only when startDownloadServices finds the service not running and starts it; the
     * audio intent below works the same way.
     */
    public static Intent downloadBookServiceIntent;
    public static Intent downloadBookAudioServiceIntent;
    public static MusicService musicService;

    // =====================================================
    // PRIVATE CONSTANTS
    // =====================================================
    private final String bookIdKey = "bookId";
    /**
     * An extra under this key opens the detail with its comments, optionally aimed at the comment
     * id under replyToKey.
     */
    private final String novelIdKey = "novelId";
    private final String replyToKey = "replyTo";

    static {
        // Runs once when the class is first loaded, before any native method below can be called;
        // if the library cannot be loaded, class initialization fails.
        System.loadLibrary("native-lib");
    }

    public static boolean isNativeReady = false;

    // Keys and values below are provided by the native library.
    public static String getAesKey() {
        return getAESKKeyFromJNI();
    }

    // =====================================================
    // STATIC UTILITY
    // =====================================================
    public static void openLink(Context context, String rawLink) {
        try {
            if (rawLink.startsWith("novelbox://")) {
                String tempLink = rawLink.replaceFirst("novelbox://", "");
                if (tempLink.startsWith("web")) {
                    // The backslashes escape "?", which replaceFirst would otherwise read as a
                    // regex quantifier.
                    tempLink = tempLink.replaceFirst("web\\?", "");
                    String link;
                    if (tempLink.startsWith("web")) {
                        link = tempLink.replaceFirst("web=", "");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        context.startActivity(intent);
                    } else {
                        // Targets that are not http(s) after "url=" are handed to whatever app
                        // handles their scheme.
                        link = tempLink.replaceFirst("url=", "");
                        if (link.startsWith("http")) {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(link));
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(link));
                            context.startActivity(intent);
                        }
                    }
                } else if (tempLink.startsWith("novel")) {
                    tempLink = tempLink.replaceFirst("novel/", "");
                    // Uses the static instance rather than the passed context, so HomeActivity
                    // must have been created first.
                    BookDetailActivity.start(instance, tempLink);
                }
            } else if (rawLink.startsWith("https://www")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(rawLink));
                context.startActivity(intent);
            } else if (rawLink.startsWith("http")) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(rawLink));
                context.startActivity(intent);

            } else {
                // Any other scheme goes to the system; if no app can handle it, the exception is
                // caught below.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rawLink));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =====================================================
    // INSTANCE FIELDS
    // =====================================================
    final int notificationRequestCode = 456;

    /**
     * Filled by HomeActivity_ViewBinding; initData falls back to findViewById for the navigation
     * view if it is still null.
     */
    @BindView(R.id.mainViewPage)
    ViewPager mViewPage;

    @BindView(R.id.bottomNavView)
    BottomNavigationView mBottomNavView;

    /**
     * Stays true for 2 seconds after a first back press; a second press in that window exits.
     */
    private boolean backPressedOnce = false;

    /**
     * Fragments are created with the activity; setupViewPager places them at pages 0 (bookshelf),
     * 1 (discovery) and 2 (user), matching the currentPage values in onNavigationItemSelected.
     */
    UserFragment userFragment = new UserFragment();
    BookshelfFragment booksFragment = new BookshelfFragment();

    public DiscoveryFragment discoveryFragment = new DiscoveryFragment();


    /**
     * These fields keep the last task of each kind, so a new run can cancel one that has not
     * finished.
     */
    AsyncTask<Void, Void, Void> downloadBookTask;
    AsyncTask<Void, Void, Void> downloadBookAudioTask;
    AsyncTask<Void, Void, Void> refererTask;
    AsyncTask<Void, Void, Void> deleteOldDownloadTask;

    /**
     * A single badge view, created in initData; showBadge moves it to whichever menu view it is
     * given.
     */
    private QBadgeView badge;

    // Checks the followed books for new chapters; set by MainActivityInjector.
    RecommendPresenter presenter;

    /**
     * Makes showAppOpenAd act at most once per activity instance.
     */
    public boolean appOpenShown = false;
    // =====================================================
    // OVERRIDE METHODS
    // =====================================================

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initViews() {

    }

    @Override
    protected void injectComponent(AppDependencies appComponent) {
        // Builds the Dagger component and injects this activity, which fills fields such as
        // presenter before initData uses them.
        DaggerActivityComponent.builder().appDependencies(appComponent).build().injectHome(this);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initData() {
        if (mBottomNavView == null) {
            mBottomNavView = findViewById(R.id.bottomNavView);
        }


        // The listener is registered before setupViewPager, so its setSelectedItemId call for
        // discovery goes through onNavigationItemSelected and moves the pager to page 1.
        mBottomNavView.setOnNavigationItemSelectedListener(this);
        setupViewPager();
        try {
            // Failures to start either service are swallowed here; startDownloadServices tries
            // again on every onResume.
            startService(new Intent(this, DownloadBookService.class));
            startService(new Intent(this, DownloadBookAudioService.class));
        } catch (Exception e) {
        }
        badge = new QBadgeView(this);
        handleReferrerLink();
        RecommendFragment.lastRefreshTime = 0;

        configureGlide();
        // Attaches this view before the update check runs; onDestroy detaches it with onDone.
        presenter.accept(this);
        presenter.checkUpdates();
    }

    // The update check reports through toasts; the home screen has nothing more to show.
    @Override
    public void showNetworkError() {
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each case records the page index and switches without animation; true is returned for
        // every id, so the tapped item is shown as selected.
        switch (item.getItemId()) {
            case R.id.section_library_books:
                currentPage = 0;
                mViewPage.setCurrentItem(currentPage, false);
                userFragment.fetchConfig();
                booksFragment.onPageShown();
                break;
            case R.id.section_discover:
                currentPage = 1;
                mViewPage.setCurrentItem(currentPage, false);
                fetchRemoteConfig();
                break;
            case R.id.section_user:
                currentPage = 2;
                mViewPage.setCurrentItem(currentPage, false);
                userFragment.syncUserIfLoggedIn();
                userFragment.fetchConfig();
                break;
        }
        return true;
    }

    /**
     * Mirrors the pager index; it starts at 0 but becomes 1 as soon as setupViewPager selects
     * discovery.
     */
    int currentPage = 0;

    @Override
    public void onBackPressed() {
        // Back first closes a screen shown over the pager, such as the find menu.
        if (getSupportFragmentManager().popBackStackImmediate()) return;
        // A second press within the window marks the application as not running, removes the task
        // and ends the process.
        if (backPressedOnce) {
            if(ReaderApplication.getInstance() != null) {
                ReaderApplication.getInstance().isRunning = false;
            }
            finishAndRemoveTask();
            System.exit(0);
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, "Click \"Back\" again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms later on the thread that created the Handler, so the next press
        // only warns again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle b) {
        // The flag is set before super.onCreate, so it is already true while the base class sets
        // itself up.
        isActivityCreated = true;
        // Passing null instead of b makes the framework start without the saved state, so the
        // pager uses the new fragment instances held in the fields instead of restored ones.
        super.onCreate(null);
        instance = this;
        appConstant = Constant.getBaseUrl();

        // Night mode is read from the saved preference and applied on every create.
        if (AppSession.isDarkMode(this)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // The client built from these options is kept in a static field so other code can use it
        // without this activity.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        AppSession.loadUserSession(this);

        // Asks for notification permission, checks the weekly help reminder, then starts the
        // one-time cleanup of old downloads.
        requestNotificationPermission();
        checkHelpReminder();
        deleteOldDownloads();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter that initData attached.
        presenter.onDone();
        isResumed = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles intents delivered to the running activity. Extras are checked in priority order:
        // bookId, then novelId with an optional replyTo, then a share link in the data.
        try {
            if (intent.getExtras() != null) {
                if (intent.hasExtra(bookIdKey)) {
                    String novelId = intent.getStringExtra(bookIdKey);
                    // The extra is removed from the delivered intent so the same book is not
                    // opened twice.
                    intent.removeExtra(bookIdKey);
                    openBookDetail(novelId, false, "");
                } else if (intent.hasExtra(novelIdKey)) {
                    String novelId = intent.getStringExtra(novelIdKey);
                    String replyId = "";
                    if (intent.hasExtra(replyToKey)) {
                        replyId = intent.getStringExtra(replyToKey);
                    }
                    // A replyTo of "0" is treated as no reply target.
                    if (replyId.equals("0")) {
                        replyId = "";
                    }
                    openBookDetail(novelId, true, replyId);
                } else {
                    try {
                        if (intent.getData() != null) {
                            String tempLink = intent.getDataString();
                            if (tempLink.startsWith(AppSession.getShareBookLink() + "/")) {
                                tempLink = tempLink.replace(AppSession.getShareBookLink() + "/", "");
                                if (tempLink.startsWith("apps?user")) return;
                                tempLink = "novelbox://novel/" + tempLink;
                                openUrlAsync(this, tempLink);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // This check runs after the extras branches. It clears the data so it is not read
            // again and opens only links with the novelbox scheme.
            if (intent.getData() != null) {
                String link = intent.getData().toString();
                intent.setData(null);
                if (link.startsWith("novelbox")) {
                    openUrlAsync(this, link);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only on a fresh start: the launch extras are handled 200 ms after creation finishes.
        if (savedInstanceState == null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        // handleIntentExtras reads getIntent() itself, so the bundle passed here
                        // only decides whether it is called.
                        handleIntentExtras(getIntent().getExtras());
                    }
                }
            }, 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (instance == null) instance = this;
        // Runs on every resume and cancels any previous refill tasks that are still running.
        startDownloadServices();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // =====================================================
    // METHODS
    // =====================================================
    private void setupViewPager() {
        // The order of addFragment calls fixes the page indices. An offscreen limit of 3 covers
        // all three pages, so none of them is torn down when switching tabs.
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager());
        adapter.addFragment(booksFragment);
        adapter.addFragment(discoveryFragment);
        adapter.addFragment(userFragment);
        mViewPage.setAdapter(adapter);
        mViewPage.setOffscreenPageLimit(3);

        mBottomNavView.setSelectedItemId(R.id.section_discover);
    }

    /**
     * Mirrors the extras handling in onNewIntent for the launch intent. Both novelId and replyTo
     * are removed so a later pass does not reopen the book.
     */
    private void handleIntentExtras(Bundle intentExtras) {
        try {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(bookIdKey)) {
                    String novelId = getIntent().getStringExtra(bookIdKey);
                    getIntent().removeExtra(bookIdKey);
                    openBookDetail(novelId, false, "");
                } else if (getIntent().hasExtra(novelIdKey)) {
                    String novelId = getIntent().getStringExtra(novelIdKey);
                    String replyId = "";
                    if (getIntent().hasExtra(replyToKey)) {
                        replyId = getIntent().getStringExtra(replyToKey);
                    }
                    if (replyId.equals("0")) {
                        replyId = "";
                    }
                    getIntent().removeExtra(novelIdKey);
                    getIntent().removeExtra(replyToKey);
                    openBookDetail(novelId, true, replyId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowercases the native result and keeps its first 16 characters; a result shorter than 16
     * throws StringIndexOutOfBoundsException.
     */
    public static String deriveKey16(String tempKey) {
        String left_half_key = bytes2FromJNI(tempKey);
        left_half_key = left_half_key.toLowerCase();
        return left_half_key.substring(0, 16);
    }

    public static String resolveBytes(String rawText) {
        return bytesFromJNI(rawText);
    }

    /**
     * Native methods, implemented in the library loaded by the static initializer.
     */
    public static native String bytesFromJNI(String rawText);

    public static native String bytes2FromJNI(String bytesToConvert);

    public static String getNativeValue() {
        return ValueFromJNI();
    }

    /**
     * Converts milliseconds to whole seconds before the native call; for example, 1,234,567 ms is
     * passed as "1234".
     */
    public static String getTimestampValue(long rawTime) {
        long timer = rawTime;
        long secondsValue = timer / 1000L;
        return Value1FromJNI(String.valueOf(secondsValue));
    }

    public static String getSecondaryValue() {
        return Value2FromJNI();
    }
    public static native String Value2FromJNI();

    public static native String getAESKKeyFromJNI();

    public static native String Value1FromJNI(String key16bytes);

    public static native String ValueFromJNI();

    private void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 456);
            }
        }
    }

    /**
     * Returns early for VIP or no-ads users, when the session says not to show the ad, or when it
     * was already shown.
     */
    public void showAppOpenAd() {
        if (AppSession.loadVip()
                || AppSession.isNoAdsActive()) return;
        if (!AppSession.shouldShowOpenAd()) return;
        if (appOpenShown) return;
        if (AdContextProvider.getAdNetwork().equals(AdContextProvider.applovinNetwork)) {
            // Only the constructor is called and the object is not kept; for other ad networks
            // nothing is created, but appOpenShown is still set.
            AppOpenManager manager = new AppOpenManager(HomeActivity.this);
        }
        appOpenShown = true;
    }

    /**
     * Cancelling with interruption wakes a task that is in Thread.sleep; the InterruptedException
     * is caught and printed, and that task stops.
     */
    public void startDownloadServices() {
        if (downloadBookTask != null && downloadBookTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadBookTask.cancel(true);
        }

        if (downloadBookAudioTask != null && downloadBookAudioTask.getStatus() != AsyncTask.Status.FINISHED) {
            downloadBookAudioTask.cancel(true);
        }

        downloadBookTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Waits 1 s, starts the service if it is not running and gives it another
                    // second. It then leaves the queue alone if a download is active or the queue
                    // is not empty. Otherwise it re-enqueues the queues saved by DownloadManager.
                    Thread.sleep(1000);
                    if (!isServiceRunning(DownloadBookService.class)) {
                        downloadBookServiceIntent = new Intent(HomeActivity.this, DownloadBookService.class);
                        startService(downloadBookServiceIntent);
                        Thread.sleep(1000);
                    }

                    if (DownloadBookService.isDownloading) {
                        return null;
                    }
                    if (DownloadBookService.downloadQueue.size() > 0) {
                        return null;
                    }

                    List<DownloadQueue> m = DownloadManager.getInstance().getDownloadQueues();
                    if (m != null && m.size() > 0) {
                        for (DownloadQueue queue : m) {
                            DownloadBookService.enqueue(queue);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        };

        // THREAD_POOL_EXECUTOR lets the book task and the audio task run in parallel instead of
        // one after the other.
        downloadBookTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        downloadBookAudioTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(1000);
                    if (!isServiceRunning(DownloadBookAudioService.class)) {
                        downloadBookAudioServiceIntent = new Intent(HomeActivity.this, DownloadBookAudioService.class);
                        startService(downloadBookAudioServiceIntent);
                        Thread.sleep(1000);
                    }

                    // Same steps as the book task, but for the audio service; saved audio queues
                    // are handed over through postQueueUpdate.
                    if (DownloadBookAudioService.downloading) {
                        return null;
                    }
                    if (DownloadBookAudioService.downloadQueue.size() > 0) {
                        return null;
                    }

                    List<DownloadQueueAudio> m = DownloadManager.getInstance().getAudioDownloadQueues();
                    if (m != null && m.size() > 0) {
                        for (DownloadQueueAudio queue : m) {
                            DownloadBookAudioService.postQueueUpdate(queue);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        };

        downloadBookAudioTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void deleteOldDownloads() {
        // Runs once per install. The flag is written after the attempt even when deletion throws,
        // so it is never retried, and a call while a task is still running does nothing.
        if (!PrefsManager.getInstance().getBooleanWithDefault("flag_delete_old_download_new", false)) {

            if (deleteOldDownloadTask != null && deleteOldDownloadTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }

            deleteOldDownloadTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        DownloadManager.getInstance().deleteOldDownloadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PrefsManager.getInstance().putBoolean("flag_delete_old_download_new", true);
                    return null;
                }
            };
            deleteOldDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    void handleReferrerLink() {
        // Resolves any Firebase Dynamic Link in the launch intent; the listener is tied to this
        // activity's lifecycle. The "user" query parameter is stored for later when no one is
        // logged in, and sent at once otherwise.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData bundle) {
                        Uri deepLink = null;

                        if (bundle != null) {
                            deepLink = bundle.getLink();
                            String userId = deepLink.getQueryParameter("user");

                            if (AppSession.loadUserId().isEmpty()) {
                                // Chưa đăng nhập → lưu lại
                                PrefsManager.getInstance().putString("key_referer_user_id", userId);
                                Log.e("REFERER_USER_ID", String.valueOf(userId));
                            } else {
                                // Đã đăng nhập → gửi luôn
                                sendReferer(userId);
                            }
                        }
                    }
                });
    }

    public void refreshLibrary() {
        booksFragment.reloadData();
    }

    void checkHelpReminder() {
        // On the first run, stores the start of today and returns. Later, the dialog appears once
        // 7 days (604,800,000 ms, which fits in an int) have passed since the stored day; this
        // method only writes the value on that first run.
        long todayTimeStamp = AppSession.getTodayStartMillis();
        long lastPrompt = PrefsManager.getInstance().getLong("we_need_help_daily");
        if (lastPrompt == 0) {
            PrefsManager.getInstance().putLong("we_need_help_daily", todayTimeStamp);
            return;
        }
        long sevenDays = 7 * 24 * 60 * 60 * 1000;
        long diff = todayTimeStamp - lastPrompt;
        if (diff >= sevenDays) {
            showNeedHelpDialog();
        }
    }

    public void openBookDetail(String bookId, boolean isOpenComment, String replyTo) {
        // Waits 500 ms on a new thread, then starts the detail screen. The comment variant uses
        // this activity, and the plain variant uses the static instance.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    if (isOpenComment) {
                        BookDetailActivity.startWithComment(HomeActivity.this, bookId, true, replyTo);
                    } else {
                        BookDetailActivity.start(instance, bookId);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Delays the link by 500 ms on a new thread, then routes it through openLink with the given
     * activity as context.
     */
    public void openUrlAsync(Activity activity, String link) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    openLink(activity, link);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    // Use a custom OkHttp client for Glide when the custom DNS option is on.
    void configureGlide() {
        // Only when the custom DNS option equals Constant.on. A plain client carries the
        // DNS-over-HTTPS queries, and the client used for images resolves names through that
        // resolver.
        if (Constant.getCustomDns().equals(Constant.on)) {
            try {
                OkHttpClient defaultClient = new OkHttpClient.Builder().build();

                DnsOverHttps httpRequestConfig = new DnsOverHttps.Builder()
                        .client(defaultClient)
                        .url(HttpUrl.parse(Constant.getCustomDnsUrl()))
                        .build();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(10, TimeUnit.SECONDS);
                // This call replaces the 10 s value above, so connections and reads each wait up
                // to 60 s.
                builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
                builder.retryOnConnectionFailure(true);
                builder.dns(httpRequestConfig);
                builder.followRedirects(true);


                OkHttpClient okHttpClient = builder.build();

                OkHttpUrlLoader.Factory loader = new OkHttpUrlLoader.Factory(okHttpClient);
                // Replaces the loader in Glide's process-wide registry, so every GlideUrl load in
                // the app uses this client from now on.
                Glide.get(getApplicationContext()).getRegistry().replace(GlideUrl.class, InputStream.class, loader);

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public void showVipTab() {
        try {
            // Selecting the user item runs onNavigationItemSelected, which moves the pager to page
            // 2 before the VIP action runs; errors are swallowed.
            mBottomNavView.setSelectedItemId(R.id.section_user);
            userFragment.btnVipClick();
        } catch (Exception ex) {
        }
    }

    public void sendReferer(String userId) {
        // Cancels a referral send that has not finished before a new one starts.
        if (refererTask != null && refererTask.getStatus() != AsyncTask.Status.FINISHED) {
            refererTask.cancel(true);
        }
        refererTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String url = "/novelbox/referer?platform=android";
                    // The body is form-encoded; for example, userId "42" gives "ref-id=42".
                    String body = String.format("ref-id=%s", userId);
                    String response = ApiHelper.sendRequest(url, ApiHelper.buildHeaders(), null, "POST", body);
                    if (response == null || response.isEmpty()) {
                        return null;
                    }
                    Log.e("reponse:", userId + " : " + response);
                    // The stored referral id is cleared only after a non-empty response, so a
                    // failed send leaves it in place.
                    PrefsManager.getInstance().putString("key_referer_user_id", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        refererTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void showBadge(int menuId, String text) {
        // Does nothing before initData creates the badge or when the menu view is not found. Empty
        // text hides the single shared badge; other text moves it onto the given view.
        if (badge == null) return;
        View targetView = findViewById(menuId);
        if (targetView == null) return;

        if (text.isEmpty()) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setBadgeGravity(Gravity.TOP | Gravity.END);
            badge.bindTarget(targetView).setBadgeText(text);
            badge.bindTarget(targetView).setBadgeBackgroundColor(Color.RED);
            badge.bindTarget(targetView).setBadgeTextColor(Color.WHITE);
            badge.bindTarget(targetView).setBadgeTextSize(10, true);
        }
    }

}
