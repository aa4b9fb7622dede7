package evnotro.vip.android;

import android.app.Application;
import android.content.Context;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import ads.AdContextProvider;

import app.di.AppDependencies;
import app.util2.PrefsManager;
import app.di.DaggerAppComponent;
import modules.AppModule;

/**
 * The application named in the manifest. Holds the one instance that the screens, presenters and
 * helpers reach through getInstance()/getContext(), and the app-wide dependencies that
 * BaseActivity and BaseFragment hand to their components.
 */
public class ReaderApplication extends Application {
    private static ReaderApplication instance;

    // MusicService reads it before it moves itself to the foreground.
    public static boolean foregroundEnabled = true;

    // Cleared by HomeActivity when it goes away.
    public boolean isRunning;

    private AppDependencies appDependencies;

    // Ads: the AppLovin SDK is started on first need; the app-open ad is kept here for
    // AppOpenManager, which sets adShowing while it is on screen.
    public boolean isAdsInitialized;
    public boolean adShowing;
    public MaxAppOpenAd appOpenAd;

    public static ReaderApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        isRunning = true;
        PrefsManager.init(this, getPackageName() + "_preferences", MODE_PRIVATE);
        appDependencies = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
    }

    public void initAds() {
        isAdsInitialized = true;
        AppLovinSdk.initializeSdk(this);
    }

    public void loadAppOpenAd() {
        if (!isAdsInitialized) initAds();
        appOpenAd = new MaxAppOpenAd(AdContextProvider.getAdUnitId(), this);
        appOpenAd.loadAd();
    }

    public AppDependencies getAppDependencies() {
        return appDependencies;
    }
}
