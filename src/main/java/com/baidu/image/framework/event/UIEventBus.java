package com.baidu.image.framework.event;

import com.baidu.image.utils.LogUtils;

import de.greenrobot.event.EventBus;

public class UIEventBus extends EventBus {

	/**
	 * Log-only count that goes up on each register call and down on each unregister call.
	 */
	private int eventCount = 0;

	@Override
	public void register(Object o) {

		super.register(o);
		eventCount++;

		LogUtils.logEvent("UIEventBus",
				"UIEventBus register event. total num = " + eventCount);

	}

	@Override
	public synchronized void unregister(Object paramObject) {
		super.unregister(paramObject);

		eventCount--;

		LogUtils.logEvent("UIEventBus",
				"UIEventBus unregister event. total num = " + eventCount);
	}

	@Override
	public void post(Object o) {

		LogUtils.logEvent("UIEventBus", "UIEventBus post event: " + o);
		super.post(o);
	}
}
