/*
 * Raises the running thread to foreground priority, then runs the wrapped task; a failure to set
 * the priority is ignored so the task still runs.
 */
package com.baidu.image.widget.video;

import android.os.Process;

class PriorityRunnable implements Runnable
{
    final PriorityThreadFactory factory;
    final Runnable task;
    
    PriorityRunnable(PriorityThreadFactory factory, Runnable task)
    {
        this.factory = factory;
        this.task = task;
    }
    
    @Override
    public void run()
    {
    	try {
    		Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
    	} catch(Throwable t) {
    	}
    	
        task.run();
    }
}
