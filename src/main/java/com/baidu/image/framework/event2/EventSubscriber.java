/*
 * Registration starts in the constructor and lasts until release, or until an event finds the
 * receiver already collected. Each value is checked against the type argument recovered from the
 * receiver's class before it is delivered.
 */
package com.baidu.image.framework.event2;

import android.support.annotation.NonNull;

import com.baidu.image.framework.core.FrameworkManager;
import com.baidu.image.framework.event.SimpleKeyedValue;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 订阅 SimpleKeyedValue<T> 事件，在后台线程转发给弱引用持有的 BaseEventReceiver。
 */
public class EventSubscriber<T> {

	private WeakReference<BaseEventReceiver> receiverRef;

	/**
	 * The bus matches SimpleKeyedValue on its erased type, so each receiver is handed only values
	 * of the type it names (Object for a receiver that names none).
	 */
	private Class<?> valueType;

	public EventSubscriber(BaseEventReceiver receiver) {
		receiverRef = new WeakReference<BaseEventReceiver>(receiver);
		valueType = valueTypeOf(receiver.getClass());
		register();
	}

	/**
	 * Walks up from the receiver's class to the first generic superclass whose first argument
	 * resolves to a class; BaseEventReceiver<List<String>> gives List.class, and a type variable
	 * sends the search one level higher.
	 */
	private static Class<?> valueTypeOf(Class<?> cls) {
		for (; cls != null; cls = cls.getSuperclass()) {
			Type type = cls.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
				if (arg instanceof ParameterizedType)
					arg = ((ParameterizedType) arg).getRawType();
				if (arg instanceof Class)
					return (Class<?>) arg;
			}
		}
		return Object.class;
	}

	@SuppressWarnings("unchecked")
	public void onEventBackgroundThread(@NonNull SimpleKeyedValue<T> event) {
		BaseEventReceiver receiver = receiverRef != null ? receiverRef.get() : null;
		// Null values reach any live receiver; a non-null value of another type is dropped while
		// the subscription stays, and a cleared reference unregisters this subscriber.
		if (receiver != null && (event.getValue() == null || valueType.isInstance(event.getValue())))
			receiver.onReceiveEvent(event.getValue());
		else if (receiver == null)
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
