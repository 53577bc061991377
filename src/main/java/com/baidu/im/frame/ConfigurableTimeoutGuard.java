/*
 * Works like TimeoutGuard, but the delay is set per instance; it notifies its listener once the
 * delay passes after arm.
 */
package com.baidu.im.frame;

public class ConfigurableTimeoutGuard implements Releasable
{
	private int timeoutMillis = 300000;
	private TaskScheduler scheduler = TimerTaskScheduler.getInstance();
	private TimeoutListener listener = null;

	public ConfigurableTimeoutGuard(TimeoutListener listener, int timeout)
	{
		this.listener = listener;

		// A zero or negative timeout keeps the 300000 ms default.
		if (timeout > 0)
		{
			timeoutMillis = timeout;
		}
	}

	public void arm()
	{
		disarm();
		TimeoutTask task = new TimeoutTask(this);
		// The task is keyed by hashCode, so disarm cancels this guard's pending task.
		scheduler.scheduleTask(hashCode(), task, timeoutMillis);
	}

	public void disarm()
	{
		scheduler.cancelTask(hashCode());
	}

	@Override
	public void release()
	{
		if (listener != null)
		{
			listener.onTimeout();
		}
	}

}
