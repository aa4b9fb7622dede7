/*
 * Gives Google Play services' Api the factory it calls to create the zap client for telemetry
 * logging.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;

/**
 * Builds the client-telemetry service client that TelemetryClient's API connects through.
 */
final class TelemetryClientBuilder extends Api.AbstractClientBuilder<zap, TelemetryLoggingOptions> {
    /**
     * Each call builds a new zap from exactly the arguments passed in, so the context, looper,
     * settings, options and callbacks all come from the caller.
     */
    @Override
    public zap buildClient(Context context, Looper looper, ClientSettings settings, TelemetryLoggingOptions options,
            ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        return new zap(context, looper, settings, options, callbacks, listener);
    }
}
