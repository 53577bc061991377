/*
 * A greenrobot EventBus that logs every register, unregister and post through Logger.eventLog,
 * along with a running count of registrations. Delivery and subscriber lookup stay in the parent
 * class.
 */
package com.baidu.image.framework.eventbus;

import com.baidu.image.framework.utils.Logger;

import de.greenrobot.event.EventBus;

public class NetworkEventBus extends EventBus {

    /**
     * Starts at 0 and changes only after the parent call returns, so a registration that throws
     * leaves it unchanged.
     */
    private int registeredCount = 0;

    @Override
    public void register(Object subscriber) {
        super.register(subscriber);
        registeredCount++;
        Logger.eventLog("NetworkEventBus",
                "NetworkEventBus register event. total num = " + registeredCount);
    }

    @Override
    public synchronized void unregister(Object subscriber) {
        super.unregister(subscriber);
        registeredCount--;
        Logger.eventLog("NetworkEventBus",
                "NetworkEventBus unregister event. total num = " + registeredCount);
    }

    @Override
    public void post(Object event) {
        Logger.eventLog("NetworkEventBus",
                "NetworkEventBus post event: " + event);
        super.post(event);
    }
}
