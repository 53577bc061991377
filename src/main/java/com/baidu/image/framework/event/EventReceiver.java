/*
 * Base for receivers whose subclasses override onSuccess, since every received value is passed on
 * to it. Each instance also registers an OwnerClassSubscriber on the UI bus. That subscriber holds
 * the receiver weakly and forwards an EventKeyedValue only when the key equals the receiver's
 * runtime class name. destroy unregisters the subscriber after the base class cleanup.
 */
package com.baidu.image.framework.event;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event2.BaseEventReceiver;

import java.lang.ref.WeakReference;

/**
 * 网络事件总线上的接收者，onReceiveEvent在后台线程回调。
 */
public abstract class EventReceiver<T> extends BaseEventReceiver<T> {

    /**
     * What an operation posts to this receiver's class (setOwnerClass, postByClass) comes keyed
     * with the class name on the UI bus.
     */
    private final OwnerClassSubscriber<T> ownerClassSubscriber = new OwnerClassSubscriber<T>(this);

    /**
     * 子类可以只重写onSuccess
     */
    @Override
    protected void onReceiveEvent(T value) {
        onSuccess(value);
    }

    public void onSuccess(T value) {
    }

    public void onError() {
    }

    @Override
    public void destroy() {
        super.destroy();
        ownerClassSubscriber.release();
    }

    public static class OwnerClassSubscriber<T> {
        private final WeakReference<EventReceiver<T>> receiverRef;

        OwnerClassSubscriber(EventReceiver<T> receiver) {
            receiverRef = new WeakReference<EventReceiver<T>>(receiver);
            // Runs during field initialization, so the subscriber is on the bus before any
            // subclass constructor body executes.
            FrameworkManager.getInstance().getSettings().getUiBus().register(this);
        }

        /**
         * If the receiver was garbage-collected without destroy, the next event to arrive
         * unregisters this subscriber. Keys must match the full runtime name, so an anonymous
         * subclass matches its own generated name, not its parent's.
         */
        public void onEventBackgroundThread(EventKeyedValue<T> event) {
            EventReceiver<T> receiver = receiverRef.get();
            if (receiver == null) {
                release();
            } else if (receiver.getClass().getName().equals(event.getKey())) {
                receiver.onReceiveEvent(event.getValue());
            }
        }

        void release() {
            FrameworkManager.getInstance().getSettings().getUiBus().unregister(this);
        }
    }
}
