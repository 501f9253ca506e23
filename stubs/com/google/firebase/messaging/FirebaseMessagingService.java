// Stand-in for Firebase's FirebaseMessagingService (firebase-messaging is not served): a plain
// Service whose two callbacks the app overrides. Messages are handed in by calling
// onMessageReceived, as the messaging event would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
