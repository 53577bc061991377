/*
 * Runs the cache manager's directory and name-list setup on its executor and swallows any failure.
 */
package com.baidu.image.videocache;

class InitCacheTask implements Runnable {
    final VideoCacheManager cache;

    InitCacheTask(VideoCacheManager cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        try {
            this.cache.initCache();
        } catch (Throwable th) {
        }
    }
}
