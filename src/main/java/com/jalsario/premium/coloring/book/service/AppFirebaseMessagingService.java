/*
 * Receives Firebase Cloud Messaging callbacks. Both overrides only call the superclass, so
 * messages get the library's default handling and new tokens are not stored here.
 */
package com.jalsario.premium.coloring.book.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
