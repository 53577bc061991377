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
        AppManager.getInstance().getCacheManager().getEventBus().post(taggedValue);
    }

    /**
     * The bus that SubscriberProxy and WeakEventSubscriber register on.
     */
    public UIEventBus getEventBus() {
        return uiBus;
    }

    public UIEventBus getEventPoster() {
        return uiBus;
    }

    /**
     * Posts value untagged, for WeakEventSubscriber.
     */
    public void post(Object value) {
        uiBus.post(new DefaultTaggedValue<Object>(value));
    }

    public void postSticky(Object value) {
        uiBus.postSticky(value);
    }
}
