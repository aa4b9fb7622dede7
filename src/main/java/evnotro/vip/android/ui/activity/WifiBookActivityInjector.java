package evnotro.vip.android.ui.activity;

import app.api.ApiService;

/**
 * Injector for {@link WifiBookActivity}
 */
public final class WifiBookActivityInjector {

    /**
     * Inject the dependencies into the given activity.
     */
    public static void inject(WifiBookActivity wifiBookActivity, ApiService apiService) {
        wifiBookActivity.apiService = apiService;
    }
}
