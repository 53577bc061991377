/*
 * The UI-side greenrobot EventBus. Like NetworkEventBus, it logs each register, unregister and
 * post with a running registration count. It also adds broadcast, which EventBusHub.postEvent
 * calls with a tagged EventWrapper. Delivery stays in the parent class.
 */
package com.baidu.image.framework.eventbus;

import com.baidu.image.framework.utils.Logger;

import de.greenrobot.event.EventBus;

public class UIEventBus extends EventBus {

    private int registeredCount = 0;

    @Override
    public void register(Object subscriber) {
        super.register(subscriber);
        registeredCount++;
        Logger.eventLog("UIEventBus",
                "UIEventBus register event. total num = " + registeredCount);
    }

    @Override
    public synchronized void unregister(Object subscriber) {
        super.unregister(subscriber);
        registeredCount--;
        Logger.eventLog("UIEventBus",
                "UIEventBus unregister event. total num = " + registeredCount);
    }

    @Override
    public void post(Object event) {
        Logger.eventLog("UIEventBus",
                "UIEventBus post event: " + event);
        super.post(event);
    }

    /**
     * Posts an event that already carries the broadcast tag, so every subscriber hears it.
     */
    public void broadcast(Object event) {
        // Goes through the overridden post, so broadcasts are logged like any other event; no tag
        // is read or checked here.
        post(event);
    }
}
