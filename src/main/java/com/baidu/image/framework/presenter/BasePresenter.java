/*
 * Base class for presenters that send and receive UI events over the framework event bus. Each
 * presenter creates an EventSubscriber at construction, which registers itself on the bus and
 * passes matching events back to onReceiveEvent. The presenter keeps that subscriber only through
 * a weak reference, and the subscriber keeps the presenter the same way.
 */
package com.baidu.image.framework.presenter;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.entity.Tagged;
import com.baidu.image.framework.event.EventKeyedValue;

import java.lang.ref.WeakReference;

/**
 * Framework presenter
 */

public abstract class BasePresenter<T> implements Tagged {

    /**
     * Weak hold on this presenter's subscriber; every method below checks both the reference and
     * its referent, so after destroy or collection they do nothing.
     */
    private WeakReference<EventSubscriber<T>> weakReference;

    public BasePresenter() {
        EventSubscriber<T> eventSubscriber = new EventSubscriber<T>(this);
        weakReference = new WeakReference<>(eventSubscriber);
    }

    public void destroy() {
        if (weakReference != null && weakReference.get() != null) {
            // Unregisters the subscriber from the bus before the reference is cleared, so no
            // further events reach this presenter.
            weakReference.get().release();
            weakReference.clear();
        }
    }

    public void enableBroadcast() {
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().enable();
        }
    }

    public void disableBroadcast() {
        if (weakReference != null && weakReference.get() != null) {
            weakReference.get().disable();
        }
    }

    public void sendUIEvent(Object obj) {
        EventKeyedValue<Object> event = new EventKeyedValue(obj);
        // Keying by this presenter's hashCode string means EventSubscriber accepts the event only
        // for a presenter whose hashCode string equals that key.
        event.setKey(String.valueOf(hashCode()));
        FrameworkManager.getInstance().getSettings().getEventBus().post(event);
    }

    public void broadcastUIEvent(Object obj) {
        // Goes through the settings' broadcast rather than a keyed post; subscribers that called
        // disableBroadcast drop events keyed "Key-BroadcasT".
        FrameworkManager.getInstance().getSettings().broadcast(obj);
    }

    protected abstract void onReceiveEvent(T t);
}
