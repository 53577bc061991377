/*
 * Base for objects that receive typed payloads from the app-wide event bus. Each instance builds a
 * SubscriberProxy in its constructor. The proxy registers with the bus and forwards matching
 * events to onEvent. release or destroy unregisters it, and detach stops delivery of
 * broadcast-tagged events. Events sent through postEvent are tagged with this object's hashCode.
 */
package com.baidu.image.framework.events;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.interfaces.Marker;
import com.baidu.image.framework.eventbus.EventWrapper;

import java.lang.ref.WeakReference;

public abstract class EventSubscriber<T> implements Marker {

    private WeakReference<SubscriberProxy<T>> subscriberRef;

    public EventSubscriber() {
        super();
        // Registration happens here, so each subscriber is on the bus from construction until
        // release.
        SubscriberProxy<T> proxy = new SubscriberProxy<T>(this);
        subscriberRef = new WeakReference<SubscriberProxy<T>>(proxy);
    }

    /**
     * 停止接收所有的事件
     */
    public void release() {
        if (subscriberRef != null && subscriberRef.get() != null) {
            subscriberRef.get().dispose();
            // Clearing the reference turns later release, destroy or detach calls into no-ops.
            subscriberRef.clear();
        }
    }

    /**
     * Same as release; screens call it when they are destroyed.
     */
    public void destroy() {
        release();
    }

    /**
     * 暂停接收广播事件
     */
    public void detach() {
        if (subscriberRef != null && subscriberRef.get() != null) {
            subscriberRef.get().disableSelfEvents();
        }
    }

    /**
     * 发布一个以自身hashCode为tag的事件
     */
    public void postEvent(Object value) {
        EventWrapper<Object> event = new EventWrapper<Object>(value);
        // The proxy whose owner's hashCode string equals this tag receives the event, which is
        // normally this subscriber itself.
        event.setTag(String.valueOf(hashCode()));
        AppManager.getInstance().getCacheManager().getEventBus().post(event);
    }

    /**
     * 将事件放入到StickyEvent，待registerSticky后调用
     */
    public void registerSticky(Object value) {
        // The value goes to the cache manager's sticky store, not straight to the bus.
        AppManager.getInstance().getCacheManager().postSticky(value);
    }

    protected abstract void onEvent(T value);
}
