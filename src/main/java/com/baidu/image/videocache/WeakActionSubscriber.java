/*
 * Registers itself on DownloadEventBus and passes each DownloadEvent, on a background thread, to
 * an ActionReceiver that it holds only weakly, so the bus never keeps the receiver alive. Once the
 * receiver has been collected, the next event unregisters this subscriber.
 */
package com.baidu.image.videocache;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

public class WeakActionSubscriber<T> {
    private WeakReference<ActionReceiver> receiver;

    public WeakActionSubscriber(ActionReceiver receiver) {
        this.receiver = new WeakReference<ActionReceiver>(receiver);
        // Registered from the constructor, so events can arrive as soon as the receiver's own
        // constructor creates this subscriber.
        register();
    }
    public void onEventBackgroundThread(@NonNull DownloadEventBus.DownloadEvent<T> event) {
        ActionReceiver actionReceiver = receiver != null ? receiver.get() : null;
        if (actionReceiver != null) {
            actionReceiver.onAction(event.getValue());
        } else {
            unregister();
        }
    }

    private void register() {
        DownloadEventBus.getInstance().register(this);
    }

    private void unregister() {
        DownloadEventBus.getInstance().unregister(this);
    }
}
