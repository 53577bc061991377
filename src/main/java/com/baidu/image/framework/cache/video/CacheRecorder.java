/*
 * Logs whether a played video was already cached when its loading began, with one mark per URL.
 */
package com.baidu.image.framework.cache.video;

import com.baidu.image.framework.utils.Logger;
import com.baidu.image.videocache.VideoCacheManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录视频播放是否命中本地缓存
 */
public class CacheRecorder {

    private static final String TAG = "CacheRecorder";

    /**
     * 开始加载时已经缓存的视频
     */
    private static Set<String> cachedAtStart = new HashSet<String>();

    /**
     * A start without a cached copy clears any earlier mark, so a stale hit from an older load is
     * not reported.
     */
    public static synchronized void recordStart(String url) {
        VideoCacheManager manager = VideoCacheManager.getInstance();
        if (manager != null && manager.getCachedPath(url) != null) {
            cachedAtStart.add(url);
        } else {
            cachedAtStart.remove(url);
        }
    }

    public static synchronized void recordPlayed(String url) {
        // remove both tests and clears the mark, so a second play without a new recordStart logs a
        // miss.
        Logger.info(TAG, (cachedAtStart.remove(url) ? "cache hit: " : "cache miss: ") + url);
    }
}
