/*
 * Carries one TelemetryData record to the service: accept receives the connected zap client and
 * the Task's completion source, passes the record to the zai service through zae, then completes
 * the task.
 */
package telemetry;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.service.zai;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TelemetryRemoteCall implements RemoteCall {
    public final TelemetryData feature;

    public TelemetryRemoteCall(TelemetryData feature) {
        this.feature = feature;
    }

    @Override
    public final void accept(Object o, Object o2) throws RemoteException {
        zap service = (zap) o;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o2;
        int version = TelemetryClient.VERSION;
        ((zai) service.getService()).zae(this.feature);
        // Only reached after zae returns; a RemoteException from it propagates and the task is not
        // given a result here.
        taskCompletionSource.setResult(null);
    }

}
