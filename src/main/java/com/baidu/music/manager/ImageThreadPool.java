/*
 * Static entry point to a three-thread, normal-priority JobPool. Submits queues a job, and close
 * shuts the threads down.
 */
package com.baidu.music.manager;

/**
 * 图片加载线程池
 */
public class ImageThreadPool {
    private static final JobPool sPool = new JobPool("ImageThreadPool", 3, Thread.NORM_PRIORITY);

    public static void submits(Job job) {
        sPool.submit(job);
    }

    public static void close() {
        sPool.close();
    }
}
