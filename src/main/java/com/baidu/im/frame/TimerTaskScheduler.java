package com.baidu.im.frame;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide scheduler backed by a single daemon Timer, where each key holds at most one task.
 */
public class TimerTaskScheduler implements TaskScheduler
{
	private static volatile TimerTaskScheduler instance = null;
	private Object lock = new Object();// lock
	// The timer task list to be canceled
	private Map<String, TimerTask> tasks = Collections.synchronizedMap(new HashMap<String, TimerTask>());
	// The timer dedicated for the timeout task
	private Timer timer = null;

	// Singleton pattern to ensure there is only one instance
	private TimerTaskScheduler()
	{
		// Empty imp
	}

	// Singleton pattern to ensure there is only one instance
	public static TimerTaskScheduler getInstance()
	{
		if (instance == null)
		{
			synchronized (TimerTaskScheduler.class)
			{
				if (instance == null)
				{
					instance = new TimerTaskScheduler();
				}
			}
		}

		return instance;
	}

	// Lazy Load, never allocate any resource if no task
	// is to be scheduled
	private Timer getTimer()
	{
		if (timer == null)
		{
			// A daemon timer keeps pending tasks from blocking process exit, and it is only
			// reached under lock.
			timer = new Timer(true);
		}

		return timer;
	}

	@Override
	public void scheduleTask(int key, TimerTask task, int unit)
	{
		scheduleTask(String.valueOf(key), task, unit);
	}

	/**
	 * unit is the delay in milliseconds. put() replaces an existing entry without cancelling it,
	 * so callers cancel the key first.
	 */
	public void scheduleTask(String key, TimerTask task, int unit)
	{
		synchronized (lock)
		{
			getTimer().schedule(task, unit);
			tasks.put(key, task);// add into tasks
		}
	}

	/**
	 * An unknown key is a no-op. Tasks that already ran stay mapped until cancelled here.
	 */
	public void cancelTask(String key)
	{
		synchronized (lock)
		{
			// check if there is the key in the tasks
			if (tasks.containsKey(key))
			{
				TimerTask task = tasks.get(key);
				// check if the task is not null
				if (task != null)
				{
					task.cancel();
					tasks.remove(key);// remove the task from tasks
				}
			}
		}
	}

	@Override
	public void cancelTask(int Hash)
	{
		cancelTask(String.valueOf(Hash));
	}

	/**
	 * Cancels every tracked task but keeps the Timer alive for later scheduling.
	 */
	public void cancelAll()
	{
		synchronized (lock)
		{
			// cancel all the tasks in the tasks
			for (Map.Entry<String, TimerTask> entry : tasks.entrySet())
			{
				entry.getValue().cancel();
			}
			// clear the tasks
			tasks.clear();
		}
	}

}
