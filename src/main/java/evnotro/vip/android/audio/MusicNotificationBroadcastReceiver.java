/*
 * Relays each received broadcast's action into the app's local broadcast bus as a "TRACKS" intent,
 * with the original action under the "actionname" extra.
 */
package evnotro.vip.android.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MusicNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Intent broadcastIntent = new Intent("TRACKS");
        // A missing action is forwarded as a null extra.
        broadcastIntent.putExtra("actionname", action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }
}
