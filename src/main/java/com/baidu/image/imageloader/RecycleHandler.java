/*
 * Self-rescheduling memory check: each message refreshes the manager's memory level, schedules a
 * recycle if it is non-zero, and reposts itself in 10 seconds.
 */
package com.baidu.image.imageloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RecycleHandler extends Handler {

    final PageRecycleManager manager;

    RecycleHandler(PageRecycleManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        manager.updateMemoryLevel();
        if (manager.memoryLevel != 0) {
            manager.scheduleRecycle();
        }

        // Clearing first keeps only one pending tick.
        manager.recycleHandler.removeMessages(0);
        manager.recycleHandler.sendEmptyMessageDelayed(0, 10 * 1000L);
    }
}
