// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): the served client
// needs a configured FirebaseApp and Google's servers, so here no token can be had: getToken fails the way FCM
// does without Play services.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
