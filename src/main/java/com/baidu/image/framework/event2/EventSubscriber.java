package com.baidu.image.framework.event2;

import android.support.annotation.NonNull;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.SimpleKeyedValue;

import java.lang.ref.WeakReference;

/**
 * 订阅 SimpleKeyedValue<T> 事件，在后台线程转发给弱引用持有的 BaseEventReceiver。
 */
public class EventSubscriber<T> {

	/**
	 * Held weakly so the bus subscription does not keep the receiver alive.
	 */
	private WeakReference<BaseEventReceiver> receiverRef;

	public EventSubscriber(BaseEventReceiver receiver) {
		receiverRef = new WeakReference<BaseEventReceiver>(receiver);
		register();
	}

	@SuppressWarnings("unchecked")
	public void onEventBackgroundThread(@NonNull SimpleKeyedValue<T> event) {
		// If the receiver has been collected, the subscriber unregisters itself on the next event
		// instead of waiting for release().
		BaseEventReceiver receiver = receiverRef != null ? receiverRef.get() : null;
		if (receiver != null)
			receiver.onReceiveEvent(event.getValue());
		else
			unregister();// emergency cancel
	}

	public void release() {
		unregister();
	}

	private void register() {
		FrameworkManager.getInstance().getSettings().getNetworkEventBus().register(this);
	}

	private void unregister() {
		FrameworkManager.getInstance().getSettings().getNetworkEventBus().unregister(this);
	}

}
