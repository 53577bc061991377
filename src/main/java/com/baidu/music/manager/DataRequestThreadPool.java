package com.baidu.music.manager;

/**
 * 网络数据请求线程池
 */
public class DataRequestThreadPool {
    private static final JobPool sPool = new JobPool("DataRequestThreadPool", 4, Thread.NORM_PRIORITY);

    public static void submit(Job job) {
        sPool.submit(job);
    }

    public static void close() {
        sPool.close();
    }
}
