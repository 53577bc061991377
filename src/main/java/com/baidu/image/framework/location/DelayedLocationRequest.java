/*
 * Runs on its own thread started by LocationManager.requestLocation: it waits the given delay,
 * then asks the location client for a fix and logs the returned code.
 */
package com.baidu.image.framework.location;

import com.baidu.image.framework.utils.Logger;

class DelayedLocationRequest implements Runnable {
    final LocationManager manager;
    final int delayMillis;

    DelayedLocationRequest(LocationManager manager, int delayMillis) {
        this.manager = manager;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // A negative delay skips the request entirely, and zero requests at once; an interrupted
        // sleep only prints its trace, and the request still goes out.
        if (delayMillis >= 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            int result = manager.client.requestLocation();
            Logger.debug(LocationManager.tag, "requestLocation result :" + result);
        }
    }
}
