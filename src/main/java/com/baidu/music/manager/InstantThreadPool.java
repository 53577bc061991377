/*
 * A static two-thread, normal-priority JobPool; close shuts its threads down.
 */
package com.baidu.music.manager;

/**
 * 即时任务线程池
 */
public class InstantThreadPool {
    private static final JobPool sPool = new JobPool("InstantThreadPool", 2, Thread.NORM_PRIORITY);

    public static void close() {
        sPool.close();
    }
}
