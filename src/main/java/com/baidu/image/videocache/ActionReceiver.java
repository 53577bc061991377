/*
 * Generic base for objects that get download actions; its constructor creates a subscriber that
 * holds it only weakly and passes each posted action to onAction.
 */
package com.baidu.image.videocache;

public abstract class ActionReceiver<T> {
    private WeakActionSubscriber<T> subscriber;

    public ActionReceiver() {
        subscriber = new WeakActionSubscriber<T>(this);
    }

    protected abstract void onAction(T action);
}
