/*
 * Stand-in for Firebase's messaging service base class (over the served firebase-messaging class of
 * the same name): the served one takes its messages from Play services' cloud-messaging queue, which
 * cannot run under Robolectric. Like Firebase, it hands each intent that starts the service to
 * handleIntent on a worker thread, which passes the intent's extras to onMessageReceived as a data
 * message; RemoteMessage is the served class.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(() -> {
            handleIntent(intent);
            stopSelfResult(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        // Every non-null extra becomes a string data entry; no notification part is built.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("FirebaseMessagingService");
        for (String key : extras.keySet()) {
            if (extras.get(key) != null) {
                builder.addData(key, String.valueOf(extras.get(key)));
            }
        }
        onMessageReceived(builder.build());
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Never called here; Firebase calls it whenever a new token is issued.
     */
    public void onNewToken(String token) {
    }
}
