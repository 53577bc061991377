// Stand-in for the vendor's push service SDK, which no registry serves; the pushservice files under
// src/main/java are the project's own. No push service runs here: nothing is bound or delivered.
package com.baidu.android.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push service; holds how many apps use it. */
public class PushService extends Service {
    public int activeCount;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
