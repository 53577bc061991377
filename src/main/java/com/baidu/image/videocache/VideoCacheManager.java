/*
 * Keeps downloaded videos on disk under the app files directory, each named by its URL hash with
 * an mp4 suffix. One executor thread runs setup, touches and stores in submission order, so the
 * setup task queued by the constructor finishes before any later task. Until setup finishes,
 * cachedNames is null and lookups return null. Callers write downloads into the temp directory and
 * hand them over with addToCache. The instance monitor guards cachedNames across callers and the
 * executor thread.
 */
package com.baidu.image.videocache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoCacheManager {
    private static VideoCacheManager instance;
    /**
     * Core size 0 and max 1 with an unbounded queue run tasks one at a time in order; the thread
     * exits after 60 idle seconds.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue());
    File cacheDir;
    private File tempDir;
    List<String> cachedNames;
    private final Context context;

    protected VideoCacheManager(Context context) {
        this.context = context;
        this.executor.execute(new InitCacheTask(this));
    }

    public synchronized static VideoCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheManager(context);
        }
        return instance;
    }

    public synchronized static VideoCacheManager getInstance() {
        return instance;
    }

    /**
     * Returns a path only when the name is listed and the file exists and is readable. It returns
     * null for a null or empty URL and before setup.
     */
    public String getCachedPath(String url) {
        String path = null;
        if (url != null && !url.isEmpty()) {
            String cacheFileName = url.hashCode() + ".mp4";
            synchronized (this) {
                if (cachedNames != null && cachedNames.indexOf(cacheFileName) != -1) {
                    File cacheFile = new File(cacheDir, cacheFileName);
                    if (cacheFile != null && cacheFile.exists() && cacheFile.canRead()) {
                        this.executor.execute(new TouchFileTask(this, cacheFile));
                        path = cacheFile.getPath();
                    }
                }
            }
        }
        return path;
    }

    /**
     * True means only that the store was queued, not that the file passed validation or was kept.
     */
    public boolean addToCache(String url, File tempFile) {
        boolean result = false;
        // Before setup tempDir is null, so the parent check fails and the call returns false.
        if (url != null && !url.isEmpty() && tempFile != null && tempFile.exists() && tempFile.getParentFile().equals(this.tempDir)) {
            this.executor.execute(new StoreVideoTask(this, tempFile, url));
            result = true;
        }
        return result;
    }

    public File getTempDir() {
        File tmp = this.tempDir;
        if (tmp == null || !tmp.exists() || !tmp.isDirectory()) {
            tmp = null;
        }
        return tmp;
    }

    final void initCache() {
        int i;
        File dir = this.context.getFilesDir();
        this.cacheDir = new File(dir, "bdVideoCache");
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        this.tempDir = new File(this.cacheDir, "bdtmp");
        // Files left in the temp directory by an earlier run are deleted at startup.
        if (this.tempDir.exists()) {
            File[] files = this.tempDir.listFiles();
            if (files != null && files.length > 0) {
                for (i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        } else {
            this.tempDir.mkdirs();
        }
        // The listing also returns the bdtmp subdirectory's name, so it is counted in cachedNames.
        String[] names = this.cacheDir.list();
        synchronized (this) {
            this.cachedNames = new ArrayList();
            if (names != null && names.length > 0) {
                for (i = 0; i < names.length; i++) {
                    this.cachedNames.add(names[i]);
                }
            }
        }
    }

    /**
     * Sums the lengths of the entries directly in the cache directory, skipping the temp
     * directory; subdirectories are not descended into.
     */
    final long getCacheSize() {
        long size = 0;
        File[] files = this.cacheDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].equals(this.tempDir)) {
                    size += files[i].length();
                }
            }
        }
        return size;
    }

    /**
     * Example: if cachedNames holds 11 names and the files total 60 MB, deleting the two oldest
     * leaves 9 names and the loop returns.
     */
    final void trimCache() {
        if (this.cacheDir != null) {
            long size = 0;
            File[] files = this.cacheDir.listFiles();
            if (files != null && files.length > 0) {
                int i;
                List<File> list = new ArrayList();
                for (i = 0; i < files.length; i++) {
                    if (!files[i].equals(this.tempDir)) {
                        list.add(files[i]);
                        size += files[i].length();
                    }
                }
                if (list.size() > 0) {
                    // Oldest first; delete until fewer than 10 files and under 80 MB remain.
                    Collections.sort(list, new FileTimeComparator(this));
                    for (i = 0; i < list.size(); i++) {
                        String fileName = list.get(i).getName();
                        synchronized (this) {
                            this.cachedNames.remove(fileName);
                        }
                        // The length is read before delete because a deleted file reports length
                        // 0.
                        size -= list.get(i).length();
                        list.get(i).delete();
                        if (this.cachedNames.size() < 10 && size < 83886080) {
                            return;
                        }
                    }
                }
            }
        }
    }
}
