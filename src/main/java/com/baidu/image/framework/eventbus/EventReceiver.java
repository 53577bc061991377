package com.baidu.image.framework.eventbus;

import com.baidu.image.framework.events.EventSubscriber;

/**
 * Hears, on the main thread, what operations broadcast on the app's bus (BaseOperation.postEvent);
 * a value of another type than T is dropped.
 */
public abstract class EventReceiver<T> extends EventSubscriber<T> {

    @Override
    protected void onEvent(T value) {
        onReceiveEvent(value);
    }

    protected abstract void onReceiveEvent(T value);
}
