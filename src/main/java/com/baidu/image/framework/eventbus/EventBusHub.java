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
     * Broadcasts event on the app's bus: every SubscriberProxy hears it, whoever asked.
     */
    public void postEvent(Object event) {
        TaggedValue taggedValue = new EventWrapper<Object>(event);
        // Every event posted here carries this same fixed tag.
        taggedValue.setTag("Key-BroadcasT");
        AppManager.getInstance().getCacheManager().getEventBus().broadcast(taggedValue);
    }

    /**
     * An operation's untagged result, broadcast as postEvent does.
     */
    public void post(Object event) {
        postEvent(event);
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

    public void postSticky(Object value) {
        uiBus.postSticky(value);
    }
}
