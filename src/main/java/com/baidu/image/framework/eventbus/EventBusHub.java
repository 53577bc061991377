package com.baidu.image.framework.eventbus;

import com.baidu.image.framework.app.AppManager;

/**
 * Holds two separate buses, so subscribers registered on one never receive posts made on the
 * other.
 */
public class EventBusHub {

    private UIEventBus uiBus;
    private NetworkEventBus networkBus;

    public EventBusHub() {
        uiBus = new UIEventBus();
        networkBus = new NetworkEventBus();
    }

    public UIEventBus getUiBus() {
        return uiBus;
    }

    public NetworkEventBus getNetworkBus() {
        return networkBus;
    }

    /**
     * Goes through the cache manager's event bus, not through uiBus or networkBus held here.
     */
    public void postEvent(Object event) {
        TaggedValue taggedValue = new EventWrapper<Object>(event);
        // Every event posted here carries this same fixed tag.
        taggedValue.setTag("Key-BroadcasT");
        AppManager.getInstance().getCacheManager().getEventBus().broadcast(taggedValue);
    }
}
