/* Stand-in for Getui (com.igexin.sdk.PushService): the service that would hold the push connection.
 * No Getui push network is reachable here, so it keeps none and binds nothing. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops itself at once, unlike Getui's PushService, which keeps running to hold its
        // connection.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
