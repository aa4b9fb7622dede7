// Stand-in for AppLovin MAX SDK (com.applovin.mediation.MaxAd): not served; no ad is ever loaded here.
package com.applovin.mediation;

public interface MaxAd {
}
