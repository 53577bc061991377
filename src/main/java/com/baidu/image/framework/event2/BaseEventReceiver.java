/*
 * Constructing a receiver registers an EventSubscriber on the network event bus that feeds
 * onReceiveEvent; destroy unregisters it, and any later destroy call does nothing.
 */
package com.baidu.image.framework.event2;

/**
 * 
 * onReceiveEvent已经不在主线程。
 * 
 * 请在子类里特别注明。尽量不要访问界面元素。
 * 
 */
public abstract class BaseEventReceiver<T> {

	protected abstract void onReceiveEvent(T value);

	private EventSubscriber<T> networkEventSubscriber;

	public BaseEventReceiver(){
		networkEventSubscriber = new EventSubscriber<T>(this);
	}
	
	public void destroy() {
		if(networkEventSubscriber != null) {
			networkEventSubscriber.release();
			networkEventSubscriber = null;
		}
	}
	
}
