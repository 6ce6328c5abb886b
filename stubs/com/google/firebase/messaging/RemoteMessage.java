// Stand-in for Firebase Cloud Messaging's RemoteMessage (see FirebaseMessagingService): a push; no push
// ever arrives, and nothing reads its data.
package com.google.firebase.messaging;

public class RemoteMessage {
}
