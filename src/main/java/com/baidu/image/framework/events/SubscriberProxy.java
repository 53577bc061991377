/*
 * Connects one EventSubscriber to the event bus. It registers itself on construction and receives
 * each EventWrapper the bus hands it. It calls the owner's onEvent when the event's tag is the
 * broadcast key, the owner's class name or the owner's hashCode string. It holds the owner only
 * weakly and unregisters itself once the owner is gone.
 */
package com.baidu.image.framework.events;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.eventbus.EventWrapper;

import java.lang.ref.WeakReference;

public class SubscriberProxy<T> {
    private boolean acceptOwnEvents = true;
    /**
     * Weak, so this proxy does not by itself keep the subscriber reachable.
     */
    private WeakReference<EventSubscriber> ownerRef;

    public SubscriberProxy(EventSubscriber owner) {
        ownerRef = new WeakReference<EventSubscriber>(owner);
        register();
    }

    @SuppressWarnings("unchecked")
    public void onEventMainThread(EventWrapper<T> event) {
        // 如果proxy对应的subscriber已经被回收了，进行反注册
        EventSubscriber owner = ownerRef == null ? null : ownerRef.get();
        if (owner == null) {
            // Cleans up after subscribers that were collected without calling release; this event
            // is not delivered.
            unregister();
        } else {
            // After detach, broadcast-tagged events stop here, while class-name and hash tags
            // still pass.
            if (!acceptOwnEvents && "Key-BroadcasT".equals(event.getTag())) {
                return;
            }

            // TAG为广播事件，或订阅者类名要接收该事件，或订阅者hash值要接收该事件
            if ("Key-BroadcasT".equals(event.getTag()) ||
                    owner.getClass().getName().equals(event.getTag()) ||
                    String.valueOf(owner.hashCode()).equals(event.getTag())) {
                // Null payloads are skipped. A payload of the wrong type fails with
                // ClassCastException inside the subclass's erased onEvent bridge, and the catch
                // below drops it.
                try {
                    if (event.getValue() != null) {
                        T value = event.getValue();
                        owner.onEvent(value);
                    }
                } catch (ClassCastException e) {
                    // 类型不匹配的事件直接忽略
                }
            }
        }
    }

    public void dispose() {
        unregister();
    }

    void disableSelfEvents() {
        acceptOwnEvents = false;
    }

    private void register() {
        AppManager.getInstance().getCacheManager().getEventBus().register(this);
    }

    private void unregister() {
        AppManager.getInstance().getCacheManager().getEventBus().unregister(this);
    }
}
