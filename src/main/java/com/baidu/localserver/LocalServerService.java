/*
 * Android Service that keeps the local HTTP server running. onCreate starts the server,
 * onStartCommand restarts it if it has stopped, and onDestroy stops it.
 */
package com.baidu.localserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocalServerService extends Service {
    AppServerManager serverManager;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serverManager = new AppServerManager(this);
        serverManager.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated startService calls only start the server again when it is not alive.
        if (!serverManager.isRunning())
            serverManager.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        serverManager.stop();
        super.onDestroy();
    }
}
