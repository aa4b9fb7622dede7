package evnotro.vip.android.api.support;

/**
 * Passing this logger to the interceptor silences its output without removing the interceptor.
 */
public class LogCallback implements LoggingInterceptor.Logger {

    @Override
    public void log(String log) {
        // Log output is discarded.
    }
}
