package evnotro.vip.android.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import ads.AdContextProvider;

import app.attr.CrashHandler;
import app.di.AppDependencies;
import app.util2.ApiHelper;
import app.util2.AppSession;
import app.util2.FormatUtils;
import app.util2.PrefsManager;
import app.util2.ThemeManager;

import dialog.LoadingDialog;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import evnotro.vip.android.R;
import evnotro.vip.android.ReaderApplication;
import evnotro.vip.android.audio.MusicService;
import evnotro.vip.android.audio.TrackInfo;
import evnotro.vip.android.ui.activity.AudioActivity;
import evnotro.vip.android.ui.activity.HomeActivity;
import evnotro.vip.android.ui.fragment.RecommendFragment;

/**
 * Base for the app's screens. onCreate runs setContentView, ButterKnife binding, injection,
 * toolbar, initViews and initData in that order, so subclasses can rely on views and dependencies
 * existing when initViews and initData run.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Only HomeActivity fetches config on every resume. Other screens fetch once per true value,
     * and the flag is cleared as it is used.
     */
    public static boolean configPending=false;
    /**
     * Set just before recreate() in onResume and cleared in the next onCreate, so onDestroy can
     * tell a theme recreation apart and leave songPlaying and isPause alone.
     */
    public static boolean recreating = false;
    protected Context context;
    public Toolbar toolbar;
    private boolean nightMode;
    private LoadingDialog loadingDialog;
    private CardView musicControllerContainer;
    private TextView musicBookName;
    private TextView musicChapterName;
    private ImageView musicPlayButton;
    private ImageView musicPauseButton;
    private ImageView musicCloseButton;
    private ImageView musicCoverImage;

    MaxInterstitialAd interstitialAd;
    FirebaseRemoteConfig remoteConfig;
    AsyncTask<Void, Void, Void> configTask;
    public abstract void initToolbar();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /**
     * 注入{@link AppDependencies}
     *
     * @param appDependencies the application's {@link AppDependencies}
     */
    protected abstract void injectComponent(AppDependencies appDependencies);

    /**
     * Matches on the class name among running services. Since Android 8.0 the list only holds this
     * app's own services, which is all this check needs.
     */
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ReaderApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds "<share link>/apps?user=<user id>". The plain link is shared whenever the short link
     * task fails or the builder throws IllegalArgumentException, so the share sheet always opens.
     */
    public void shareAppLink(Activity activity) {
        String source = AppSession.loadUserId();
        String shareLink= AppSession.getShareBookLink() + "/apps?user=" + source;
        try {
            FirebaseDynamicLinks.getInstance().createDynamicLink();

                    FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(shareLink))
                    .setDomainUriPrefix("https://links.example/")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.reader.android").build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("com.example.reader")
                                    .setAppStoreId("YOUR_APP_STORE_ID")
                                    .build()
                    )

                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            Uri mInvitationUrl = shortDynamicLink.getShortLink();
                            String url = mInvitationUrl.toString();


                            shareText(url);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            shareText(shareLink);
                        }
                    });
        }catch (IllegalArgumentException e){
            shareText(shareLink);
        }
    }
    /**
     * Both sources are queried: the config file through fetchConfigFromServer and remote config.
     * Settings are applied only on the first call per activity instance.
     */
    public void fetchRemoteConfig() {
        if(!(this instanceof HomeActivity)) {
            if (!configPending)
                return;
            else
                configPending=false;
        }
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0L)
                    .setFetchTimeoutInSeconds(5L)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
        }
        fetchConfigFromServer();
        // The listener is tied to this activity, so it is dropped when the activity stops and a
        // restart is never started from a stopped screen.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                try {
                    String newApi = remoteConfig.getString("api");
                    String key = remoteConfig.getString("key");
                    String value = remoteConfig.getString("value");
                    String dns = remoteConfig.getString("customdns");
                    String dnsUrl = remoteConfig.getString("customdnsurl");
                    // An empty "api" value discards the whole result, including key and value.
                    if (newApi.isEmpty()) return;
                    if (!key.isEmpty()) Constant.setFirebaseKey(key);
                    if (!value.isEmpty() ) Constant.setFirebaseValue(value);
                    boolean needRestart = false;
                    // DNS values are compared case-insensitively. A change forces a restart only
                    // while DNS-over-HTTPS is active, because the rest of the time the new value
                    // is just stored.
                    if (!dns.isEmpty() && !dns.toLowerCase().equals(Constant.getCustomDns().toLowerCase())) {
                        Constant.setCustomDns(dns);
                        if (Constant.isDnsDoh()) needRestart = true;
                    }
                    if (!dnsUrl.isEmpty() && !dnsUrl.toLowerCase().equals(Constant.getCustomDnsUrl().toLowerCase())) {
                        Constant.setCustomDnsUrl(dnsUrl);
                        if (Constant.isDnsDoh()) needRestart = true;
                    }
                    // A new base URL restarts the app only from HomeActivity. On other screens it
                    // is stored and used by later requests.
                    if (!newApi.equalsIgnoreCase(Constant.getBaseUrl())) {
                        Constant.setBaseUrl ( newApi);
                        if(BaseActivity.this instanceof HomeActivity)
                            needRestart = true;


                    }
                    if(needRestart)
                    {
                        CrashHandler.restartApp(BaseActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * At most one config task runs at a time. A new one starts only when there is none or the last
     * has FINISHED.
     */
    void fetchConfigFromServer(){
        if (configTask == null || (configTask != null && configTask.getStatus() == AsyncTask.Status.FINISHED)) {
            configTask = new AsyncTask<Void, Void, Void>() {
                boolean needRestart=false;
                @Override
                protected Void doInBackground(Void... params) {

                    // The config file's address is a setting, so a run can point it at its own server.
                    String responseStory1 = ApiHelper.sendRequestViaHttpUrl(
                            PrefsManager.getInstance().getStringWithDefault("key_config_js_url", "https://config.example/js/config.js"),
                            null,
                            null,
                            "GET",
                            null
                    );
                    try {
                        // Missing keys read as "". A response that does not parse as JSON lands in
                        // the empty catch, and nothing changes.
                        JSONObject configObject=new JSONObject(responseStory1);
                        String newApi = configObject.has("api") ? configObject.getString("api") : "";
                        String key = configObject.has("key") ? configObject.getString("key") : "";
                        String value = configObject.has("value") ? configObject.getString("value") : "";
                        String dns = configObject.has("customdns") ? configObject.getString("customdns") : "";
                        String dnsUrl = configObject.has("customdnsurl") ? configObject.getString("customdnsurl") : "";
                        // Same rule as the remote config path: an empty "api" value applies
                        // nothing.
                        if (newApi.isEmpty()) return null;
                        if (!key.isEmpty()) Constant.setFirebaseKey(key);
                        if (!value.isEmpty() ) Constant.setFirebaseValue(value);


                        if (!dns.isEmpty() && !dns.toLowerCase().equals(Constant.getCustomDns().toLowerCase())) {
                            Constant.setCustomDns(dns);
                            if (Constant.isDnsDoh()) needRestart = true;
                        }
                        if (!dnsUrl.isEmpty() && !dnsUrl.toLowerCase().equals(Constant.getCustomDnsUrl().toLowerCase())) {
                            Constant.setCustomDnsUrl(dnsUrl);
                            if (Constant.isDnsDoh()) needRestart = true;
                        }
                        if (!newApi.equalsIgnoreCase(Constant.getBaseUrl())) {
                            Constant.setBaseUrl ( newApi);
                            if(BaseActivity.this instanceof HomeActivity)
                                needRestart = true;
                        }

                    }catch (Exception e){
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if(needRestart)
                    {
                        CrashHandler.restartApp(BaseActivity.this);
                    }

                }
            };

            // Runs on the thread pool so it does not queue behind AsyncTasks on the default serial
            // executor.
            configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies to the window and to the
        // inflated layout.
        setTheme(ThemeManager.getCurrentThemeStyle(this));
        super.onCreate(savedInstanceState);
        recreating=false;

        setContentView(getLayoutId());
        applyTranslucentStatus();
        context = this;
        ButterKnife.bind(this);

        // Must come before initViews and initData, which may use the injected dependencies.
        injectComponent(ReaderApplication.getInstance().getAppDependencies());
        toolbar = findViewById(R.id.common_toolbar);
        // A toolbar is optional. initToolbar is only called when the layout contains
        // common_toolbar.
        if (toolbar != null) {
            initToolbar();
            setSupportActionBar(toolbar);
        }
        initViews();
        initData();
        // Snapshot compared in onResume to detect a day/night change made on another screen.
        nightMode = PrefsManager.getInstance().getBoolean("isNight");
        // Each created activity replaces the process-wide crash handler with one that holds
        // itself.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(BaseActivity.this));
        try {
            musicControllerContainer = findViewById(R.id.music_controller_container);
            // Only layouts with the mini player get button wiring and EventBus registration.
            if(musicControllerContainer != null){
                musicBookName = findViewById(R.id.music_controller_book_name);
                musicChapterName = findViewById(R.id.music_controller_book_chapter_name);
                musicPlayButton = findViewById(R.id.music_control_play);
                musicPauseButton = findViewById(R.id.music_control_pause);
                musicCloseButton= findViewById(R.id.music_control_close);
                musicCoverImage= findViewById(R.id.music_control_book_cover);
                musicPlayButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        HomeActivity.musicService.songPlaying = true;
                        HomeActivity.musicService.go();
                        HomeActivity.musicService.startNotification();
                        musicPlayButton.setVisibility(View.INVISIBLE);
                        musicPauseButton.setVisibility(View.VISIBLE);

                    }
                });
                musicPauseButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        HomeActivity.musicService.pausePlayer();
                        HomeActivity.musicService.songPlaying = false;
                        HomeActivity.musicService.pauseByUser = true;
                        HomeActivity.musicService.startNotification();
                        musicPlayButton.setVisibility(View.VISIBLE);
                        musicPauseButton.setVisibility(View.INVISIBLE);
                    }
                });
                musicCloseButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        HomeActivity.musicService.stopPlayer();
                        HomeActivity.musicService.pauseTTS();
                        HomeActivity.musicService.songPlaying = false;
                        HomeActivity.musicService.isPause = false;
                        // On Android 8.0+ with a notification manager, notifications are also
                        // cancelled. Otherwise only stopForeground is tried, and its errors are
                        // ignored.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                && HomeActivity.musicService.getNotificationManager() != null){
                            HomeActivity.musicService.stopForeground(true);
                            HomeActivity.musicService.getNotificationManager().cancelAll();
                        } else {
                            try {
                                HomeActivity.musicService.stopForeground(true);
                            } catch (Exception ignored) {

                            }
                        }
                    }
                });
                musicControllerContainer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AudioActivity.launch(BaseActivity.this,null);
                    }
                });
                try {
                    EventBus.getDefault().register(this);
                    // Records success so onDestroy unregisters only what was registered.
                    eventBusRegistered = true;
                }catch (Exception e){
                    eventBusRegistered = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread. The event text is shown first, then updateMusicController may
     * overwrite it with the service's title and artist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showNotifyControl(TrackInfo event) {
        if (musicControllerContainer != null) {
            musicBookName.setText(event.title);
            musicChapterName.setText(event.artist);
            updateMusicController();
        }
    }

    /**
     * Three states. Playing (isPng or songPlaying) shows the bar with the pause button. isPause
     * shows it with the play button. Anything else, including no service, hides it.
     */
    protected void updateMusicController(){
        if(musicControllerContainer != null) {
            if (HomeActivity.musicService != null) {
                if (HomeActivity.musicService.isPng() || HomeActivity.musicService.songPlaying) {
                    musicControllerContainer.setVisibility(View.VISIBLE);
                    musicBookName.setText(HomeActivity.musicService.getBookTitle());
                    musicChapterName.setText(HomeActivity.musicService.getSongArtist());
                    // A non-empty cover URL is normalized and loaded with cover_default as
                    // placeholder. Otherwise the drawable named no_thumbnail_image is resolved by
                    // name.
                    if (HomeActivity.musicService.getBookCover() != null && !HomeActivity.musicService.getBookCover().isEmpty()) {
                        String url = FormatUtils.normalizeUrl(HomeActivity.musicService.getBookCover());
                        Glide.with(context)
                                .load(url)
                                .placeholder(R.drawable.cover_default)
                                .into(musicCoverImage);
                    } else {
                        Glide.with(context)
                                .load(context.getResources().getIdentifier("no_thumbnail_image", "drawable", context.getPackageName()))
                                .into(musicCoverImage);
                    }

                    musicPlayButton.setVisibility(View.INVISIBLE);
                    musicPauseButton.setVisibility(View.VISIBLE);
                } else if (HomeActivity.musicService.isPause) {
                    musicControllerContainer.setVisibility(View.VISIBLE);
                    musicBookName.setText(HomeActivity.musicService.getBookTitle());
                    musicChapterName.setText(HomeActivity.musicService.getSongArtist());
                    if (HomeActivity.musicService.getBookCover() != null && !HomeActivity.musicService.getBookCover().isEmpty()) {
                        String url = FormatUtils.normalizeUrl(HomeActivity.musicService.getBookCover());
                        Glide.with(context)
                                .load(url)
                                .placeholder(R.drawable.cover_default)
                                .into(musicCoverImage);
                    } else {

                        Glide.with(context)
                                .load(context.getResources().getIdentifier("no_thumbnail_image", "drawable", context.getPackageName()))
                                .into(musicCoverImage);
                    }

                    musicPlayButton.setVisibility(View.VISIBLE);
                    musicPauseButton.setVisibility(View.INVISIBLE);
                } else {
                    musicControllerContainer.setVisibility(View.GONE);
                }
            } else {
                musicControllerContainer.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every screen restarts the app while HomeActivity.isActivityCreated is false.
        if(!HomeActivity.isActivityCreated){
            CrashHandler.restartApp(BaseActivity.this);
        }
        // The stored "isNight" value differs from the one read at creation, so the global mode is
        // switched and the screen rebuilt. recreating is set first so onDestroy keeps playback
        // flags.
        if(PrefsManager.getInstance().getBooleanWithDefault("isNight", false)!=nightMode){
            if (PrefsManager.getInstance().getBooleanWithDefault("isNight", false)) {

                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            else
            {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            recreating=true;
            recreate();
        }
        updateMusicController();
        checkProxy();
        // Skipped while interstitialBlocked is set. Otherwise shown once updateFullAdsCount(0)
        // returns 10 or more; a loaded ad calls updateFullAdsCount(-1).
        if(!interstitialBlocked && AppSession.updateFullAdsCount(0)>=10)
            showInterstitialAd();
        showNeedHelpDialog();
        bindMusicService();
        RecommendFragment.refreshRecommend(false, false);
        fetchRemoteConfig();
    }
    /**
     * Skipped while mobile data is connected. If the network info is null, the exception is caught
     * and the proxy check runs anyway.
     */
    void checkProxy()
    {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni.isConnected()) {
                return;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        ProxySelector defaultProxySelector = ProxySelector.getDefault();

        // Only the first proxy chosen for the base URL is checked.
        List<Proxy> proxies = defaultProxySelector.select(URI.create(Constant.getBaseUrl()));

        if (proxies .size() > 0) {
            final Proxy proxy = proxies.get(0);

            // Anything other than "DIRECT" or "DIRECT@" counts as a proxy.
            if (!(proxy.toString().equals("DIRECT") || proxy.toString().equals("DIRECT@"))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setTitle("Proxy");
                builder.setMessage("Vui lòng tắt Proxy trong khi dùng ứng dụng");
                // The dialog cannot be dismissed by back or outside touch. Its button reruns the
                // check, so it reappears until the proxy is gone.
                builder.setCancelable(false);
                builder.setNegativeButton("Đồng ý", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkProxy();
                    }
                });
                builder.show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Marks a user-initiated exit so onDestroy does not stop the music service.
        exiting=true;
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        // On any other destruction the service is stopped and playback flags are reset, unless
        // this is a theme recreation, which keeps both.
        if(!exiting) {
            if(HomeActivity.pendingIntent!=null)
            {
                if(!recreating) stopService(HomeActivity.pendingIntent);
                if(HomeActivity.musicService!=null && !recreating) {
                    HomeActivity.musicService.songPlaying=false;
                    HomeActivity.musicService.isPause=false;
                }
            }
        }
    }
    /**
     * Publishes the bound service through HomeActivity's static field. isNativeReady follows the
     * connection state.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HomeActivity.musicService = ((MusicService.MusicBinder) service).getService();
            HomeActivity.isNativeReady = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            HomeActivity.isNativeReady = false;
        }
    };

    void bindMusicService(){
        try {
            // Not running: bind with auto-create and also start it, so it outlives this binding.
            // Running but not connected: bind only. pendingIntent is kept for onDestroy's
            // stopService.
            if (!isServiceRunning(MusicService.class)) {
                HomeActivity.pendingIntent = new Intent(getApplicationContext(), MusicService.class);
                bindService(HomeActivity.pendingIntent, musicConnection, Context.BIND_AUTO_CREATE);
                startService(HomeActivity.pendingIntent);
            }
            if (!HomeActivity.isNativeReady && isServiceRunning(MusicService.class)) {
                HomeActivity.pendingIntent = new Intent(getApplicationContext(), MusicService.class);
                bindService(HomeActivity.pendingIntent, musicConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Toolbar home counts as a user exit, like back.
            exiting=true;
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected void applyTranslucentStatus() {
        // Only API 19 and 20. Other versions keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // 显示指定的 View 组件
    protected void showViews(View... views) {
        // A null array, an empty array and null entries are all skipped.
        if (views == null || views.length == 0) return;

        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    // 隐藏指定的 View 组件
    protected void hideViews(View... views) {
        if (views == null || views.length == 0) return;

        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    // 判断 View 是否已显示
    protected boolean isViewVisible(View view) {
        // INVISIBLE and GONE both give false. view must not be null.
        return view.getVisibility() == View.VISIBLE;
    }

    boolean eventBusRegistered = false;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 fits in an int, and "* 4L" widens the result to long. That
     * gives 345,600,000 ms, i.e. 4 days after a share click.
     */
    long shareCooldownMillis = 24 * 60 * 60 * 1000 * 4L;
    /**
     * 3 days = 259,200,000 ms between help dialogs.
     */
    long helpIntervalMillis = 24 * 60 * 60 * 1000 * 3L;

    /**
     * showInterstitialAd returns early only when both this and adLoading are true. onResume skips
     * the ad on this flag alone.
     */
    public boolean interstitialBlocked=false;
    public boolean adLoading=false;
    public void setAdLoading(boolean adLoading) {
        this.adLoading=adLoading;
    }

    public void setAdSuppressed(boolean b) {
        this.interstitialBlocked=b;
    }

    public void showLoadingDialog() {
        getLoadingDialog().show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Drops the instance, so the next getLoadingDialog creates a new one.
            // hideLoadingDialog keeps it for reuse.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }


    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    protected int modeIndex = 0;
    protected View contentView = null;
    protected boolean exiting = false;

    /**
     * No ad for app version "4.12", for VIP users or while no-ads is active. Each call creates a
     * new interstitial, which is shown as soon as it loads.
     */
    public void showInterstitialAd(){if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) return;
        if(!AppSession.loadVip() && !AppSession.isNoAdsActive()) {
            if (interstitialBlocked && adLoading) return;
            if(AdContextProvider.getAdNetwork().equals(AdContextProvider.applovinNetwork)) {

                interstitialAd = new MaxInterstitialAd( AdContextProvider.getAdUnitId(), this);
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdClicked(MaxAd arg0) {
                        // unused
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd arg0, MaxError arg1) {
                        // unused

                    }

                    @Override
                    public void onAdDisplayed(MaxAd arg0) {
                        // unused
                    }

                    @Override
                    public void onAdHidden(MaxAd arg0) {
                        // unused
                    }

                    @Override
                    public void onAdLoadFailed(String arg0, MaxError arg1) {
                        adLoading=false;
                    }

                    @Override
                    public void onAdLoaded(MaxAd arg0) {
                        // Showing uses up one step of the counter checked in onResume. adLoading
                        // is cleared on both load and failure.
                        interstitialAd.showAd();
                        AppSession.updateFullAdsCount(-1);
                        adLoading=false;
                    }
                });
                interstitialAd.loadAd();

            }

        }
    }
    /**
     * Shown only when all the gates pass. No share click in the last 4 days, measured from now. At
     * least 3 days since it was last shown, measured from today's start. Enough chapters read.
     */
    public void showNeedHelpDialog() {
        // 1. Get today's date
        long todayMillis = AppSession.getTodayStartMillis();
        long lastDailyHelpTime = PrefsManager.getInstance().getLongWithDefault("we_need_help_daily_check_show", 0L);

        long lastClickShareTime = PrefsManager.getInstance().getLongWithDefault("we_need_help_click_share", 0L);
        long currentTimeMillis = System.currentTimeMillis();

        // Check if recently clicked on share
        if (lastClickShareTime + shareCooldownMillis > currentTimeMillis) {
            return; // User recently shared, skip showing dialog
        }

        // Check if the dialog has been shown in the last x days
        if (lastDailyHelpTime + helpIntervalMillis > todayMillis) {
            return; // Dialog has been shown recently, skip showing it now
        }

        // Check if dialog was already shown today
        if (todayMillis == lastDailyHelpTime) {
            return; // Dialog already shown today
        }

        // Check if the number of chapters read has reached the assigned share event count
        if (PrefsManager.getInstance().getInt("we_need_help_chapter_count") >= AppSession.getHelpCount()) {

            String shareTitle = AppSession.getShareTitle();
            String shareMessage = AppSession.getShareMessage();
            String shareLink = AppSession.getShareLink();
            // Nothing to share, so neither the dialog nor the reset happens.
            if (shareTitle.isEmpty() && shareMessage.isEmpty() && shareLink.isEmpty()) {
                return; // No sharing info, skip showing the dialog
            }
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_need_help, null, false);
            TextView lTitle = dialogView.findViewById(R.id.dialog_title);
            TextView lMessage = dialogView.findViewById(R.id.dialog_message);
            LinearLayout lCancel = dialogView.findViewById(R.id.dialog_cancel);
            LinearLayout lOK = dialogView.findViewById(R.id.dialog_OK);

            // Set titles and messages
            if (shareTitle.isEmpty()) lTitle.setVisibility(View.GONE);
            lTitle.setText(AppSession.getShareTitle());
            if (shareMessage.isEmpty()) lMessage.setVisibility(View.GONE);
            lMessage.setText(shareMessage);

            // On OK clicked
            lOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no configured link, the per-user link from shareAppLink is used
                    // instead.
                    if (shareLink.isEmpty()) {
                        shareAppLink(BaseActivity.this);
                    } else {
                        shareText(shareLink);
                    }
                    alertDialog.dismiss();
                }
            });

            // On Cancel clicked
            lCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            // Display the dialog
            alertDialog.setView(dialogView);
            // Only the two buttons close the dialog.
            alertDialog.setCancelable(false);
            alertDialog.show();

            // 2. Reset chapter count and save for today in daily_check_show
            PrefsManager.getInstance().putInt("we_need_help_chapter_count", 0);
            PrefsManager.getInstance().putLong("we_need_help_daily", AppSession.getTodayStartMillis());
            PrefsManager.getInstance().putLong("we_need_help_daily_check_show", AppSession.getTodayStartMillis());
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2513 matches shareText's request. Any result, even a cancel, starts the 4-day share
        // cooldown.
        if (requestCode == 2513) {
            PrefsManager.getInstance().putLong("we_need_help_click_share", System.currentTimeMillis());
        }
    }

    void shareText(String shareLink) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // " từ <user name>" is added to the subject only when a user name is stored.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Mời trải nghiệm ReaderApp %s\nNgười bạn đồng hành cùng bạn mỗi ngày", AppSession.loadUserName().isEmpty() ? "" : "từ " + AppSession.loadUserName()));
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);
        startActivityForResult(Intent.createChooser(shareIntent, "Chia sẻ"), 2513);
    }

}
