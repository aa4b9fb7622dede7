/*
 * Reports whether the running app is an instant app and caches the answer for one application
 * context. The method is static and synchronized, so every caller shares a single cache and no two
 * callers fill it at once. PackageHelper relies on it when the binder caller is this same process.
 */
package app.instant;

import android.content.Context;

import app.platform.SdkVersion;

public class InstantAppChecker {
    private static Context appContext;
    private static Boolean cachedResult;

    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The cached answer is reused only for the identical application context object, compared
        // by reference. Any other context clears the cache and recomputes it.
        if (appContext != null && cachedResult != null && appContext == applicationContext) {
            return cachedResult;
        } else {
            cachedResult = null;
            boolean atLeastO = SdkVersion.isAtLeastO();
            boolean isInstant = false;
            if (atLeastO) {
                cachedResult = applicationContext.getPackageManager().isInstantApp();
            } else {
                // Before O, the instant apps runtime class is only present inside an instant app
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    isInstant = true;
                } catch (ClassNotFoundException e) {
                    isInstant = false;
                }

                cachedResult = isInstant;
            }
            appContext = applicationContext;
            return cachedResult;
        }
    }
}
