/*
 * Handles push messages and this device's messaging token. A new token is sent to the server on a
 * background thread, and only when a user is signed in. Each received message becomes a separate
 * notification whose tap opens HomeActivity with every data key copied as an intent extra.
 */
package evnotro.vip.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.util2.ApiHelper;
import app.util2.AppSession;
import evnotro.vip.android.ui.activity.HomeActivity;

/**
 * Push messages: shows each one as a notification that opens HomeActivity with the message's data
 * (bookId, or novelId and replyTo) as extras, and keeps the server's copy of this device's token.
 */
public class Firebase_Messaging_Service extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "novel_notifications";

    /** Sends the current token for the signed-in user. Blocks, so it runs off the main thread. */
    public static void sendTokenToServer() {
        // Without a signed-in user the token is not sent. A later call, for example after sign-in,
        // is needed to register it.
        if (AppSession.loadUserId().isEmpty()) return;
        try {
            // Tasks.await blocks until Firebase returns the token, which is why callers run this
            // off the main thread.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            ApiHelper.sendRequest("/novelbox/user/fcm-token?platform=android", ApiHelper.buildHeaders(), null, "POST", "token=" + token);
        } catch (Exception e) {
            // Failures are only printed, so a lost send is not retried here.
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        // onNewToken must not block on the network, so the send runs on a new thread.
        new Thread(Firebase_Messaging_Service::sendTokenToServer).start();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String body = data.get("body");
        // A notification payload's title and body take precedence over the data fields named title
        // and body.
        if (message.getNotification() != null) {
            title = message.getNotification().getTitle();
            body = message.getNotification().getBody();
        }
        Intent intent = new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every data entry becomes a string extra, including title and body, so HomeActivity reads
        // whichever keys the message carried.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        // A time-based request code gives each notification its own PendingIntent. Without it,
        // FLAG_UPDATE_CURRENT would overwrite the extras of earlier pending notifications.
        // FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O. Creating an existing channel again
            // leaves it in place, so calling this per message is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Thông báo", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A time-based id keeps each message as its own notification instead of replacing the
        // previous one.
        manager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
