// Stand-in helper for the AppLovin MAX SDK ads (not served): every load fails with "no fill", reported to the
// listener set at that time on the main thread, as the SDK reports a failed load.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.function.Supplier;

final class NoFill implements MaxError {
    static void report(String adUnitId, Supplier<MaxAdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdListener l = listener.get();
            if (l != null) l.onAdLoadFailed(adUnitId, new NoFill());
        });
    }

    @Override
    public int getCode() {
        return 204;
    }

    @Override
    public String getMessage() {
        return "No fill";
    }
}
