/*
 * Bus subscriber that delivers events to one presenter. It registers on construction and holds the
 * presenter weakly; once that presenter is collected, the next incoming event unregisters it.
 * Events are matched by their key, and broadcast-keyed events also depend on the enabled flag.
 */
package com.baidu.image.framework.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.EventKeyedValue;

import java.lang.ref.WeakReference;

/**
 * subscriber
 */

public class EventSubscriber<T> {

    private WeakReference<BasePresenter> presenterRef;
    private boolean enabled = true;

    public EventSubscriber(BasePresenter presenter) {
        this.presenterRef = new WeakReference<BasePresenter>(presenter);
        // Registration happens inside the constructor, so creating the object is enough for it to
        // start receiving events.
        register();
    }

    public void onEventMainThread(@NonNull EventKeyedValue<T> event) {
        BasePresenter presenter = presenterRef == null ? null : presenterRef.get();
        if (presenter == null) {
            // Self-cleanup: the subscriber removes itself from the bus once its presenter has been
            // garbage-collected.
            unregister();
            return;
        }
        // Events keyed "Key-BroadcasT" pass only while enabled; all other keys always pass this
        // test.
        if (!"Key-BroadcasT".equals(event.getKey()) || enabled) {
            // Delivery requires the key to be the broadcast key, the presenter's class name, or
            // its hashCode as a string; for example, a key equal to
            // String.valueOf(presenter.hashCode()) matches this presenter only.
            if ("Key-BroadcasT".equals(event.getKey())
                    || presenter.getClass().getName().equals(event.getKey())
                    || String.valueOf(presenter.hashCode()).equals(event.getKey())) {
                try {
                    // Events carrying a null value are skipped silently.
                    if (event.getValue() != null) {
                        T t = event.getValue();
                        presenter.onReceiveEvent(t);
                    }
                } catch (ClassCastException e) {
                    // T is erased, so a value of the wrong type fails inside the subclass's
                    // onReceiveEvent; the error is logged and the event is dropped.
                    Log.w("EventSubscriber", "onReceiveEvent failed with a cast error", e);
                }
            }
        }
    }

    public void release() {
        unregister();
    }

    void enable() {
        this.enabled = true;
    }

    void disable() {
        this.enabled = false;
    }

    private void register() {
        FrameworkManager.getInstance().getSettings().getEventBus().register(this);
    }

    private void unregister() {
        FrameworkManager.getInstance().getSettings().getEventBus().unregister(this);
    }
}
