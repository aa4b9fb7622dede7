// Stand-in for AppLovin MAX SDK (com.applovin.mediation.ads.MaxAdView): not served; an empty banner view that
// never loads, the listener hears onAdLoadFailed.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(adUnitId, () -> listener);
    }
}
