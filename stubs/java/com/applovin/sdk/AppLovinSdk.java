// Stand-in for AppLovin MAX SDK (com.applovin.sdk.AppLovinSdk): not served; initialising does nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
