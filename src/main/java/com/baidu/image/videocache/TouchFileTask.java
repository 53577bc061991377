/*
 * Sets a cached file's modification time to now, so the oldest-first trim in VideoCacheManager
 * treats a recently read video as fresh.
 */
package com.baidu.image.videocache;

import java.io.File;

class TouchFileTask implements Runnable {
    final VideoCacheManager cache;
    final File file;

    TouchFileTask(VideoCacheManager cache, File file) {
        this.cache = cache;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            this.file.setLastModified(System.currentTimeMillis());
        } catch (Throwable th) {
        }
    }
}
