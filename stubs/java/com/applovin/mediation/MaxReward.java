// Stand-in for AppLovin MAX SDK (com.applovin.mediation.MaxReward): not served; never granted here.
package com.applovin.mediation;

public interface MaxReward {
}
