/*
 * Static two-thread, normal-priority JobPool for streaming downloads; close shuts it down.
 */
package com.baidu.music.manager;

/**
 * 在线播放边下边播线程池
 */
public class StreamPlayerDownloadMusicThreadPool {
    private static final JobPool sPool = new JobPool("StreamPlayerDownloadMusicThreadPool", 2, Thread.NORM_PRIORITY);

    public static void close() {
        sPool.close();
    }
}
