/*
 * One-shot TimerTask that calls its owner's release when it runs. Any exception is caught and
 * printed, so it does not end the shared Timer thread and stop that Timer's other tasks.
 */
package com.baidu.im.frame;

import com.baidu.im.frame.utils.Logger;

import java.util.TimerTask;

class TimeoutTask extends TimerTask
{
    private Releasable owner = null;

    public TimeoutTask(Releasable owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        Logger.logInfo("TimeoutTask", "Timeout is called.");
        // Cancelling before release lets the owner re-arm from inside release without this task
        // running again.
        cancel();

        try
        {
            // in case owner has been released
            if (owner != null)
            {
                // call release function
                owner.release();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    };

}
