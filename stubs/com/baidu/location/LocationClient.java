// Stand-in for the vendor's location SDK (client, options and fixes), which no registry serves;
// GeoUtils beside it is the project's own. No location service is reached: every request
// answers a fix of type TypeServerError on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            deliverFailure();
        }
    }

    public void stop() {
        started = false;
    }

    /** Returns 0 when the request is taken, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliverFailure();
        return 0;
    }

    private void deliverFailure() {
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<BDLocationListener> targets;
                synchronized (listeners) {
                    targets = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(new BDLocation(BDLocation.TypeServerError, time));
                }
            }
        });
    }
}
