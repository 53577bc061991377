/*
 * Measures recording time across pauses: start and resume post message 1 to TimerHandler, stop
 * removes it, and notifyElapsed reports the time since startTime to the listener.
 */
package com.baidu.image.augmentedreality;

import android.os.Handler;
import android.os.SystemClock;

public class RecordTimer {
	private long startTime;
	private long pauseTime;
	private TimerListener listener;
	boolean running;
	
	private Handler handler = new TimerHandler(this);
	
	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	public void start() {
		 if (!running) {
			running = true;
			this.startTime = SystemClock.elapsedRealtime();
		   	handler.sendEmptyMessage(1);
		 }
		
	}
	
	public void pause() {
		running = false;
		this.pauseTime = SystemClock.elapsedRealtime();
	}
	
	public void resume() {
		if (!running) {
			running = true;
			// Shifts startTime so paused time is not counted: started at 1,000, paused at 4,000
			// and resumed at 10,000 gives startTime 7,000, so elapsed picks up at 3,000 ms.
			this.startTime = SystemClock.elapsedRealtime() - (pauseTime - startTime);
		   	handler.sendEmptyMessage(1);
		}
	
	}
	

	public void stop() {
		running = false;
		handler.removeMessages(1);
	}
	
	final void notifyElapsed() {
	 	if (listener != null) {
	 		long elapsed =  SystemClock.elapsedRealtime() - startTime;
	 		listener.onElapsed(elapsed);
    	}
	}
	
	public interface TimerListener {
		public void onElapsed(long duration);
	}
}
