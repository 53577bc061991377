package com.baidu.music.manager;

/**
 * 网络数据请求线程池
 */
public class DataRequestThreadPool {
    // One thread: its callers queue jobs that must run in turn (the cache's delete before its insert
    // of the same key, the client's sign-in before the requests that need its token).
    private static final JobPool sPool = new JobPool("DataRequestThreadPool", 1, Thread.NORM_PRIORITY);

    public static void submit(Job job) {
        sPool.submit(job);
    }

    public static void close() {
        sPool.close();
    }
}
