/*
 * Base for event consumers. Constructing one registers a WeakEventSubscriber with the event bus,
 * which forwards events to onReceiveEvent; destroy unregisters it, and a second destroy does
 * nothing.
 */
package com.baidu.image.framework.network;

public abstract class EventSubscriber<T> {
	private WeakEventSubscriber<T> networkEventSubscriber;
	
	public EventSubscriber () {
		networkEventSubscriber = new WeakEventSubscriber<T>(this);
	}

	protected abstract void onReceiveEvent(T t);
	
	public void destroy(){
		if(networkEventSubscriber != null){
			networkEventSubscriber.release();
			networkEventSubscriber = null;
		}
	}
}
