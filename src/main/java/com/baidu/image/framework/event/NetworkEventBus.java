/*
 * A greenrobot EventBus that logs every post and keeps a running count of register and unregister
 * calls for its log lines.
 */
package com.baidu.image.framework.event;

import com.baidu.image.framework.utils.Logger;

import de.greenrobot.event.EventBus;

public class NetworkEventBus extends EventBus {
	/**
	 * Counts calls, not distinct subscribers: two registers and one unregister log a total of 1.
	 */
	private int eventCount = 0;

	@Override
	public void register(Object o) {

		super.register(o);
		// The count is raised only after super.register returns, so a registration that throws is
		// not counted.
		eventCount++;

		Logger.eventLog("NetworkEventBus",
				"NetworkEventBus register event. total num = " + eventCount);

	}

	@Override
	public synchronized void unregister(Object paramObject) {
		super.unregister(paramObject);

		eventCount--;

		Logger.eventLog("NetworkEventBus",
				"NetworkEventBus unregister event. total num = " + eventCount);
	}

	@Override
	public void post(Object o) {
		Logger.eventLog("NetworkEventBus", "NetworkEventBus post event: " + o);

		super.post(o);
	}
}
