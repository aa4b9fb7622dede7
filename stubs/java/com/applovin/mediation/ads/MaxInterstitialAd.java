// Stand-in for AppLovin MAX SDK (com.applovin.mediation.ads.MaxInterstitialAd): not served; never loads, the
// listener hears onAdLoadFailed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(adUnitId, () -> listener);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
