/*
 * Stand-in for Firebase's FirebaseMessagingService, which is served only with Google Play
 * services. Like the real host, it is started with the com.google.firebase.MESSAGING_EVENT intent
 * and hands the intent's extras to onMessageReceived as the message data.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent pIntent, int pFlags, int pStartId) {
        if (pIntent != null) {
            onMessageReceived(new RemoteMessage(pIntent.getExtras()));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent pIntent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage pRemoteMessage) {
    }

    public void onNewToken(String pToken) {
    }
}
