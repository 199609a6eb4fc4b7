// Stand-in for Firebase Messaging's FirebaseMessagingService (com.google.firebase.messaging), a
// push service these machines lack: a plain Service; a run delivers a push or a new token by
// calling onMessageReceived / onNewToken on the app's subclass.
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
