package com.baidu.image.framework.event;

import com.baidu.image.framework.core.FrameworkManager;

public class EventBusHolder {

	private UIEventBus uiBus;
	
	private NetworkEventBus networkBus;
	
	public EventBusHolder() {
		this.uiBus = new UIEventBus();
		
		this.networkBus = new NetworkEventBus();
	}

	public UIEventBus getUiBus() {
		return uiBus;
	}

	public NetworkEventBus getNetworkBus() {
		return networkBus;
	}

	public UIEventBus getEventBus() {
		return uiBus;
	}

	public NetworkEventBus getNetworkEventBus() {
		return networkBus;
	}

	/**
	 * What the app "registers" here is an event for the presenters: it is broadcast to them.
	 */
	public void register(Object event) {
		postKeyedEvent(event);
	}

	/**
	 * Posts v on the network bus, where each EventReceiver gets it on a background thread.
	 */
	public void post(Object v) {
		networkBus.post(new SimpleKeyedValue<Object>(v));
	}

	public void broadcast(Object v) {
		postKeyedEvent(v);
	}
	
	/**
	 * Wraps v with the fixed key and posts it on the UI bus taken from FrameworkManager settings.
	 */
	public void postKeyedEvent(Object v) {
		EventKeyedValue<Object> value = new EventKeyedValue<Object>(v);
		value.setKey("Key-BroadcasT");
		FrameworkManager.getInstance().getSettings().getUiBus().post(value);
	}
	
}
