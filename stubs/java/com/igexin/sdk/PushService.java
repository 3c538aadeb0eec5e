/* Stand-in for the GeTui push service: the push service class the app declares; the stand-in delivers from PushManager instead. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
