// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (needs the maker's project keys):
// a plain service that no push ever reaches; the app's subclass overrides the two callbacks.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
