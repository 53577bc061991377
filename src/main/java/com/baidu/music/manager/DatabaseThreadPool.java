/*
 * A static wrapper over a one-thread JobPool. Close stops the thread, and the next submit starts a
 * fresh one.
 */
package com.baidu.music.manager;

/**
 * 数据库读写线程池，单线程按提交顺序执行
 */
public class DatabaseThreadPool {
    private static final JobPool sPool = new JobPool("DatabaseThreadPool", 1, Thread.NORM_PRIORITY);

    public static void submit(Job job) {
        sPool.submit(job);
    }

    public static void close() {
        sPool.close();
    }
}
