/*
 * Posted to the main looper by notifyResult. It hands each listener the manager's shared
 * locationInfo, read when the task runs rather than when it was posted.
 */
package com.baidu.image.framework.location;

class NotifySuccessTask implements Runnable {
    final LocationManager manager;

    NotifySuccessTask(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listeners != null) {
            // Iterates over a copy so that callbacks may change the list.
            LocationListener[] listeners = new LocationListener[manager.listeners.size()];
            manager.listeners.toArray(listeners);
            LocationListener listener;
            for (int i = 0; i < listeners.length; i++) {
                listener = listeners[i];
                listener.onLocationReceived(manager.locationInfo);
            }
        }
    }
}
