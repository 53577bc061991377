/*
 * Posted via MainThreadUtils.post for a PoolFillTask; takes that task's inflated view from
 * AsyncViewCache by its key and appends it to the pool list, skipping null.
 */
package com.baidu.image.performance;

import android.view.View;

class ViewInflateTask implements Runnable {
	final ViewPool.PoolFillTask task;

	ViewInflateTask(ViewPool.PoolFillTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		View view = AsyncViewCache.takeView(task.viewType, task.timestamp);
		if (view != null) {
			task.views.add(view);
		}
	}
}
