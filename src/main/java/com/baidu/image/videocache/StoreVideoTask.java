/*
 * Moves a downloaded temp file into the cache on the manager's single executor thread. Files
 * without video info are deleted; others are renamed to the URL-hash name and recorded, and the
 * cache is trimmed past 10 names or 80 MB.
 */
package com.baidu.image.videocache;

import com.baidu.image.videoutils.VideoNativeAdapter;

import java.io.File;

class StoreVideoTask implements Runnable {
    final VideoCacheManager cache;
    final File file;
    final String url;

    StoreVideoTask(VideoCacheManager cache, File file, String url) {
        this.cache = cache;
        this.file = file;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (VideoNativeAdapter.getVideoInfo(this.file.getAbsolutePath()) == null) {
                this.file.delete();
                return;
            }
            String cacheFileName = this.url.hashCode() + ".mp4";
            File cacheFile = new File(this.cache.cacheDir, cacheFileName);
            this.file.renameTo(cacheFile);
            synchronized (this.cache) {
                // Removing before adding moves an existing name to the end of the list, so it is
                // never listed twice.
                this.cache.cachedNames.remove(cacheFileName);
                this.cache.cachedNames.add(cacheFileName);
            }
            if (this.cache.cachedNames.size() > 10 || this.cache.getCacheSize() > 83886080) {
                this.cache.trimCache();
            }
        } catch (Throwable th) {
            this.file.delete();
        }
    }
}
