/*
 * Sends telemetry records through the Google Play services client telemetry API. The static block
 * builds the Api from a new client key and a TelemetryClientBuilder, and the constructor binds it
 * to a context with default settings. log wraps each record in a TelemetryRemoteCall, requires
 * feature zaf.zaa without auto-resolving it, and submits the call with doBestEffortWrite,
 * returning its Task.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.internal.base.zaf;
import com.google.android.gms.tasks.Task;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> implements TelemetryLoggingClient {

    public static final int VERSION = 0;
    private static final Api.ClientKey<zap> CLIENT_KEY;
    private static final Api.AbstractClientBuilder<zap, TelemetryLoggingOptions> CALLBACKS;
    private static final Api<TelemetryLoggingOptions> API;

    static {
        CLIENT_KEY = new Api.ClientKey<>();
        CALLBACKS = new TelemetryClientBuilder();
        // The client key is shared with CALLBACKS through this Api, so built clients of type zap
        // are found under CLIENT_KEY.
        API = new Api<>("ClientTelemetry.API", CALLBACKS, CLIENT_KEY);
    }

    public TelemetryClient(Context context, TelemetryLoggingOptions options) {
        super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    @Override
    public final Task<Void> log(TelemetryData telemetryData) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(zaf.zaa);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryRemoteCall(telemetryData));
        return doBestEffortWrite(builder.build());
    }
}
