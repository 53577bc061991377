/*
 * The UI-side EventBus. It logs every posted event and tracks how many registrations are
 * outstanding.
 */
package com.baidu.image.framework.event;

import com.baidu.image.framework.utils.Logger;

import de.greenrobot.event.EventBus;

public class UIEventBus extends EventBus {

	/**
	 * Rises by one on each successful register and falls by one on each unregister, so after three
	 * registers and one unregister it reads 2.
	 */
	private int eventCount = 0;

	@Override
	public void register(Object o) {

		super.register(o);
		eventCount++;

		Logger.eventLog("UIEventBus",
				"UIEventBus register event. total num = " + eventCount);

	}

	@Override
	public synchronized void unregister(Object paramObject) {
		super.unregister(paramObject);

		eventCount--;

		Logger.eventLog("UIEventBus",
				"UIEventBus unregister event. total num = " + eventCount);
	}

	@Override
	public void post(Object o) {

		Logger.eventLog("UIEventBus", "UIEventBus post event: " + o);
		super.post(o);
	}
}
