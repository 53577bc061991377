/*
 * One thread at Thread.MIN_PRIORITY, so its jobs run in order with the lowest scheduling priority.
 */
package com.baidu.music.manager;

/**
 * 最低优先级线程池，用于日志等后台任务
 */
public class MinPriorityThreadPool {
    private static final JobPool sPool = new JobPool("MinPriorityThreadPool", 1, Thread.MIN_PRIORITY);

    public static void submit(Job job) {
        sPool.submit(job);
    }

    public static void close() {
        sPool.close();
    }
}
