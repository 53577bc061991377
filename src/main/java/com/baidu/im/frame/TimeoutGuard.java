/*
 * Runs one fixed 300000 ms countdown per guard, keyed by hashCode in the shared scheduler. When it
 * fires, TimeoutTask calls release, which notifies the listener.
 */
package com.baidu.im.frame;

public class TimeoutGuard implements Releasable
{
    private int timeoutMillis = 300000;

    private TaskScheduler scheduler = TimerTaskScheduler.getInstance();
    private TimeoutListener listener = null;

    public TimeoutGuard(TimeoutListener listener)
    {
        this.listener = listener;
    }

    /**
     * Start time out guarding
     */
    public void arm()
    {
        // Cancelling first means re-arming restarts the countdown, so no earlier task is left
        // under the same key.
        disarm();
        TimeoutTask task = new TimeoutTask(this);
        scheduler.scheduleTask(hashCode(), task, timeoutMillis);
    }

    /**
     * Stop time out guarding
     */
    public void disarm()
    {
        scheduler.cancelTask(hashCode());
    }

    /**
     * Call back function when timeout
     */
    @Override
    public void release()
    {
        // With a null listener the timeout passes without any effect.
        if (listener != null)
        {
            listener.onTimeout();
        }
    }

}
