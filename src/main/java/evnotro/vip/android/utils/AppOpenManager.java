/*
 * Shows the application's shared app-open ad over the current screen. The ad object lives on
 * ReaderApplication and is created there if absent. It is shown immediately when already loaded,
 * or from onAdLoaded once loading finishes. The listener callbacks keep
 * ReaderApplication.adShowing true only while the ad is on screen.
 */
package evnotro.vip.android.utils;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import evnotro.vip.android.ReaderApplication;

/**
 * Shows the application's app-open ad over the given screen as soon as it is loaded.
 */
public class AppOpenManager implements MaxAdListener {
    private final MaxAppOpenAd appOpenAd;

    public AppOpenManager(Activity activity) {
        ReaderApplication app = ReaderApplication.getInstance();
        // Creates and starts loading the shared ad only when none exists yet; later managers reuse
        // the same object.
        if (app.appOpenAd == null) app.loadAppOpenAd();
        appOpenAd = app.appOpenAd;
        // The shared ad reports to one listener, so the newest manager's callbacks take over from
        // any earlier one.
        appOpenAd.setListener(this);
        if (appOpenAd.isReady()) appOpenAd.showAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        appOpenAd.showAd();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // The flag is cleared again on hide, on load failure and on display failure, so it is
        // never left set after an ad goes away.
        ReaderApplication.getInstance().adShowing = true;
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        ReaderApplication.getInstance().adShowing = false;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        ReaderApplication.getInstance().adShowing = false;
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        ReaderApplication.getInstance().adShowing = false;
    }
}
