// Stand-in for AppLovin MAX SDK (com.applovin.mediation.MaxError): not served; the error every load reports.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
