/*
 * Sits on the app's event bus in place of an EventSubscriber and holds it only weakly, so the bus
 * does not keep it alive. Registration happens in the constructor. The first event that arrives
 * after the subscriber is collected unregisters this wrapper instead of being delivered.
 */
package com.baidu.image.framework.network;

import com.baidu.image.framework.app.AppManager;
import com.baidu.image.framework.eventbus.DefaultTaggedValue;

import java.lang.ref.WeakReference;

public class WeakEventSubscriber<T> {

	private WeakReference<EventSubscriber> reference;
	
	public WeakEventSubscriber (EventSubscriber eventSubscriber) {
		reference = new WeakReference<EventSubscriber>(eventSubscriber);
		register();
	}
	
	public void onEventBackgroundThread (DefaultTaggedValue<T> t) {
		EventSubscriber subscriber = reference == null ? null : reference.get();
		if(subscriber == null){
			unregister();
			
			return;
		}
		
		subscriber.onReceiveEvent(t.getValue());
	}

	public void release() {
		unregister();
	}
	
	private void register(){
		AppManager.getInstance().getCacheManager().getEventBus().register(this);
	}

	private void unregister(){
		AppManager.getInstance().getCacheManager().getEventBus().unregister(this);
	}
}
