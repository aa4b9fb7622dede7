/*
 * Implements the OkHttp logging callback so HTTP log lines go nowhere.
 */
package evnotro.vip.android.api.support;

import okhttp3.logging.HttpLoggingInterceptor;

public class LogCallback implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String log) {
        // Log output is discarded.
    }
}
