/*
 * Posted to the main looper by notifyError; it calls onLocationError with the stored code on each
 * listener registered when it runs.
 */
package com.baidu.image.framework.location;

class NotifyErrorTask implements Runnable {
    final LocationManager manager;
    final int errorCode;

    NotifyErrorTask(LocationManager manager, int errorCode) {
        this.manager = manager;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (manager.listeners != null) {
            // Copying to an array first lets a callback change the list without disturbing the
            // loop.
            LocationListener[] listeners = new LocationListener[manager.listeners.size()];
            manager.listeners.toArray(listeners);
            for (LocationListener lListener : listeners) {
                lListener.onLocationError(errorCode);
            }
        }
    }
}
