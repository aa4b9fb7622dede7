/*
 * Builds an AppLovin MAX banner and puts it into a container the caller supplies. loadBanner runs
 * its checks in order and returns before creating any view if one fails, so getAdView returns null
 * until a banner has been built. Once the checks pass, it creates the view for AdContextProvider's
 * ad unit, attaches a listener that shows or hides the container, adds the view at 50 dp high and
 * starts the load.
 */
package app.util2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

import ads.AdContextProvider;

/**
 * An AppLovin MAX banner in a screen's banner container. Same rule as the interstitial: no ad for
 * app version "4.12", for VIP users or while no-ads is active. The container shows only once an
 * ad has loaded.
 */
public class BannerAd {
    /**
     * Null until a loadBanner call passes every check; a later call that passes replaces it with a
     * new view.
     */
    private MaxAdView adView;

    public MaxAdView getAdView() {
        return adView;
    }

    public void loadBanner(Activity activity, final ViewGroup container) {
        if (AppSession.getAndroidVersion().equalsIgnoreCase("4.12")) return;
        if (AppSession.loadVip() || AppSession.isNoAdsActive()) return;
        // A banner is made only when the configured network is the applovin one; any other network
        // returns here.
        if (!AdContextProvider.getAdNetwork().equals(AdContextProvider.applovinNetwork)) return;
        adView = new MaxAdView(AdContextProvider.getAdUnitId(), activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failed load hides the container, so it takes no space on screen.
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });
        // Converts 50 dp to pixels: density 2.0 gives 100 px, and density 1.5 gives 75 px; the
        // cast truncates any fraction.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The load starts only after the view is in the container, so the listener's visibility
        // changes apply to a container that already holds the banner.
        adView.loadAd();
    }
}
