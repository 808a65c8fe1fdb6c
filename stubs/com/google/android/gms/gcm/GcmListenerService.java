/*
 * Stand-in for Google Play services and GCM: the service that GCM delivers push messages to.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public abstract void onMessageReceived(String from, Bundle data);

    /**
     * Takes a delivered message (action com.google.android.c2dm.intent.RECEIVE, its data as
     * extras, the sender under "from") and hands it to onMessageReceived.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle data = intent.getExtras();
            String from = data.getString("from");
            data.remove("from");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
