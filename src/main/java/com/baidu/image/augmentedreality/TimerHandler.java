package com.baidu.image.augmentedreality;

import android.os.Handler;
import android.os.Message;

/**
 * Ticks the timer: while it runs, every message reports the elapsed time and schedules the next
 * tick.
 */
class TimerHandler extends Handler {
	private static final long TICK_INTERVAL = 100;

	final RecordTimer timer;

	TimerHandler(RecordTimer timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		if (timer.running) {
			timer.notifyElapsed();
			removeMessages(1);
			sendEmptyMessageDelayed(1, TICK_INTERVAL);
		}
	}
}
