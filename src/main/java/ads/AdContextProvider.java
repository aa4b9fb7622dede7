package ads;

/**
 * Which ad network serves the app's ads, and under which ad unit. The network is AppLovin MAX once
 * the ad type has been set to {@link #TYPE_MAX} (after the ads SDK is initialised); until then no
 * ad is requested.
 */
public final class AdContextProvider {
    public static final String applovinNetwork = "applovin";
    private static final int TYPE_MAX = 2;
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static int adType;

    private AdContextProvider() {
    }

    public static void setAdType(int type) {
        adType = type;
    }

    public static String getAdNetwork() {
        return adType == TYPE_MAX ? applovinNetwork : "";
    }

    public static String getAdUnitId() {
        return AD_UNIT_ID;
    }
}
