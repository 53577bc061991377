/*
 * Schedules a TimerTask under an int key after a delay, and cancels it by that key.
 */
package com.baidu.im.frame;

import java.util.TimerTask;

public interface TaskScheduler
{
    void scheduleTask(int hashkey, TimerTask task, int delay);

    void cancelTask(int HashKey);
}
