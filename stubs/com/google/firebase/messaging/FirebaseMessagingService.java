// Stand-in for Firebase Cloud Messaging: the service that receives messages. Only messages that the app's own
// code or a test hands to onMessageReceived arrive; nothing is pushed from outside.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
