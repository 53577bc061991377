/*
 * Retries a send on a fixed 8000 ms delay. Each time the scheduled task fires, release either
 * resends through the Resender or, once the retries are used up, calls the failure callback.
 * release never schedules itself again, so arm has to be called before each further attempt.
 */
package com.baidu.im.frame;

public class RetryGuard implements Releasable
{
	private long retriesLeft = 3;
	private int retryDelayMillis = 8000;
	private TaskScheduler scheduler = TimerTaskScheduler.getInstance();
	private Resender resender = null;
	
    FailureCallback failureCallback = null;

	public RetryGuard(Resender resender, FailureCallback failureCallback)
	{
	    this.resender = resender;
		this.failureCallback = failureCallback;
		// The retries left
		retriesLeft = 3;
	}

	public void arm()
	{
		TimeoutTask task = new TimeoutTask(this);
		scheduler.scheduleTask(hashCode(), task, retryDelayMillis);
	}

	public void disarm()
	{
		scheduler.cancelTask(hashCode());
	}

	@Override
	public void release()
	{
		// retriesLeft starts at 3, so the first three releases resend (3→2→1→0) and the fourth
		// calls onFailure.
		if (retriesLeft > 0)
		{
			resender.resend();
			retriesLeft--;
		}
		else
		{
			failureCallback.onFailure();
			
			// Stop time out guarding
			disarm();
		}
	}

}
