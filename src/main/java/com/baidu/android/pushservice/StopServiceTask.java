/*
 * Runnable that stops the push service and notifies StopHelper. It then calls onDestroy directly
 * when activeCount is positive and the service's package differs from the active package name.
 */
package com.baidu.android.pushservice;

import com.baidu.android.pushservice.util.PushUtils;

class StopServiceTask implements Runnable {

    final PushService service;

    StopServiceTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.stopSelf();
        StopHelper.onStopped();
        // Both conditions are always evaluated
        if(service.activeCount > 0 & !service.getPackageName().equals(PushUtils.getActivePackageName(service.getApplicationContext())))
            service.onDestroy();
    }
}
