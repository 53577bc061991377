/*
 * Runs the periodic check on the recycle thread. It updates the memory level, schedules a
 * main-thread pass when the level is above 0, and re-arms the next check 10 seconds later.
 */
package com.baidu.image.framework.imageloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RecycleHandler extends Handler {
	final PageRecycleManager manager;
	
	RecycleHandler(PageRecycleManager manager,Looper looper) {
		super(looper);
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		manager.updateLevel();
		if(manager.level != 0) {
			manager.scheduleRecycle();
		}
		// Clearing pending messages first keeps only one check queued.
		manager.recycleHandler.removeMessages(0);
		manager.recycleHandler.sendEmptyMessageDelayed(0, 10 * 1000);
	}
}
