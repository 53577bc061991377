package com.baidu.image.framework.event;

import com.baidu.image.utils.LogUtils;

import de.greenrobot.event.EventBus;

public class NetworkEventBus extends EventBus {
	/**
	 * Only used in log output; it goes up on each register call and down on each unregister call.
	 */
	private int eventCount = 0;

	@Override
	public void register(Object o) {

		super.register(o);
		eventCount++;

		LogUtils.logEvent("NetworkEventBus",
				"NetworkEventBus register event. total num = " + eventCount);

	}

	@Override
	public synchronized void unregister(Object paramObject) {
		super.unregister(paramObject);

		eventCount--;

		LogUtils.logEvent("NetworkEventBus",
				"NetworkEventBus unregister event. total num = " + eventCount);
	}

	@Override
	public void post(Object o) {
		LogUtils.logEvent("NetworkEventBus", "NetworkEventBus post event: " + o);

		super.post(o);
	}
}
