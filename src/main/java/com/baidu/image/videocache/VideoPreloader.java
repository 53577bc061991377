/*
 * Preloads the first entrySize bytes of videos into memory, where getEntry can return them.
 * preload queues URLs that are not already on disk or in memory. startDownloads launches up to
 * maxThreads DownloadWorker tasks; each polls the queue and calls download, which fetches a byte
 * range and stores a CacheEntry. A throttle decides whether queueing and downloading are allowed,
 * and its listener starts workers or disconnects open connections when that changes.
 */
package com.baidu.image.videocache;

import android.util.Log;

import com.baidu.image.dnsproxy.DnsProxyManager;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoPreloader {
    private static VideoPreloader instance;
    /**
     * preload drops the head of the queue once it grows past maxWaitEntries.
     */
    private LinkedBlockingQueue<String> pendingUrls = new LinkedBlockingQueue();
    private Map<String, CacheEntry> entries = new HashMap();
    private List<HttpURLConnection> connections = new ArrayList();
    /**
     * Counts workers that have been submitted and not yet finished; it is guarded by the instance
     * monitor and each worker decrements it on exit.
     */
    private int activeThreads = 0;
    PreloadThrottle throttle = new PreloadThrottle(new PreloadListener(this));
    private final int maxThreads = this.throttle.getMaxThreadCount();
    /**
     * With a SynchronousQueue, execute rejects a task when all maxThreads threads are busy instead
     * of queueing it.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, this.maxThreads, 60, TimeUnit.SECONDS, new SynchronousQueue());
    private final int maxEntries = this.throttle.getMaxCacheEntry();
    private final int maxWaitEntries = this.throttle.getMaxWaitEntry();
    private final int entrySize = this.throttle.getEntrySize();

    /**
     * Holds the start of one video: buffer holds up to entrySize bytes, contentLength is the total
     * size from Content-Range, and lastAccess drives eviction.
     */
    public static class CacheEntry {
        public VideoBuffer buffer;
        public final long contentLength;
        public long lastAccess;
        public final String url;

        public CacheEntry(String url, long contentLength, VideoBuffer buffer) {
            this.url = url;
            this.contentLength = contentLength;
            this.buffer = buffer;
            this.lastAccess = System.currentTimeMillis();
        }
    }

    public class DownloadWorker implements Runnable {
        @Override
        public void run() {
            // A worker keeps taking URLs while the throttle allows it. It exits after 5 seconds
            // with an empty queue or on interrupt; download errors are swallowed so one bad URL
            // does not stop it.
            while (VideoPreloader.this.canPreload()) {
                try {
                    String url = VideoPreloader.this.pendingUrls.poll(5, TimeUnit.SECONDS);
                    if (url == null) {
                        break;
                    }
                    VideoPreloader.this.download(url);
                } catch (InterruptedException e) {
                    break;
                } catch (Throwable th) {
                }
            }
            synchronized (VideoPreloader.this) {
                VideoPreloader.this.activeThreads = VideoPreloader.this.activeThreads - 1;
            }
        }
    }

    /**
     * buf and count are ByteArrayOutputStream's protected fields, used directly so data is filled
     * and read in place.
     */
    public static class VideoBuffer extends ByteArrayOutputStream {
        public VideoBuffer(int size) {
            super(size);
        }

        public synchronized void writeTo(DataOutput out) throws IOException {
            out.write(this.buf, 0, this.count);
        }

        // Returns -1 when position is at the end of the buffered data.
        public int readAt(long position, byte[] targetBuf, int targetOffset, int length) {
            int readCount;
            if (position == ((long) size())) {
                readCount = -1;
            } else {
                readCount = Math.min(length, size() - ((int) position));
                System.arraycopy(this.buf, (int) position, targetBuf, targetOffset, readCount);
            }
            return readCount;
        }

        public void fillFrom(InputStream is) throws IOException {
            // Reads until the fixed-capacity array is full or the stream ends, so an entry never
            // holds more than its initial size and the array never grows.
            while (size() < this.buf.length) {
                int readCount = is.read(this.buf, size(), this.buf.length - size());
                if (readCount <= 0) {
                    return;
                }
                this.count += readCount;
            }
        }
    }

    protected VideoPreloader() {
        Log.d("BDVideoView", "VideoMemoryCache mMaxThreadCount = " + this.maxThreads + " mMaxCacheEntry = " + this.maxEntries + " mMaxWaitEntry = " + this.maxWaitEntries + " mEntrySize " + this.entrySize + "  canPreload = " + this.throttle.canPreload() + " canEnterQueue = " + this.throttle.canEnterQueue());
    }

    public static synchronized VideoPreloader getInstance() {
        VideoPreloader videoPreloader;
        synchronized (VideoPreloader.class) {
            if (instance == null) {
                instance = new VideoPreloader();
            }
            videoPreloader = instance;
        }
        return videoPreloader;
    }

    /**
     * Nothing is preloaded until the app has set up the video cache.
     */
    public void preload(String url) {
        VideoCacheManager cache = VideoCacheManager.getInstance();
        // URLs already cached on disk are skipped; entries already in memory only get their
        // lastAccess refreshed.
        if (url != null && !url.isEmpty() && this.throttle.canEnterQueue() && cache != null && cache.getCachedPath(url) == null) {
            synchronized (this.entries) {
                CacheEntry video = this.entries.get(url);
                if (video != null) {
                    video.lastAccess = System.currentTimeMillis();
                    return;
                }
            }
            // URLs already waiting are ignored. Past maxWaitEntries the oldest waiting URL is
            // dropped; with a limit of 5, a sixth URL pushes out the first.
            if (!this.pendingUrls.contains(url)) {
                this.pendingUrls.add(url);
                if (this.pendingUrls.size() > this.maxWaitEntries) {
                    try {
                        this.pendingUrls.poll(0, TimeUnit.MICROSECONDS);
                    } catch (Throwable th) {
                    }
                }
                if (canPreload()) {
                    startDownloads();
                }
            }
        }
    }

    public CacheEntry getEntry(String url) {
        CacheEntry video;
        synchronized (this.entries) {
            video = this.entries.get(url);
        }
        return video;
    }

    /**
     * Submits one worker per free slot from activeThreads up to maxThreads; with 3 max and 1
     * active it submits 2. A rejection undoes that slot's count and stops the loop.
     */
    final synchronized void startDownloads() {
        int count = this.pendingUrls.size();
        if (canPreload() && count > 0) {
            for (int i = this.activeThreads; i < this.maxThreads; i++) {
                this.activeThreads++;
                try {
                    this.executor.execute(new DownloadWorker());
                } catch (RejectedExecutionException e) {
                    this.activeThreads--;
                    break;
                }
            }
        }
    }

    /**
     * The list is copied under its lock so the disconnect calls, which end in-flight requests, run
     * without holding it.
     */
    final void cancelDownloads() {
        List<HttpURLConnection> copy = new ArrayList();
        synchronized (this.connections) {
            copy.addAll(this.connections);
        }
        for (HttpURLConnection con : copy) {
            try {
                con.disconnect();
            } catch (Throwable th) {
            }
        }
    }

    public boolean canEnterQueue() {
        return this.throttle.canEnterQueue();
    }

    public boolean canPreload() {
        return this.throttle.canPreload();
    }

    /**
     * Rewrites the URL through the DNS proxy when NetworkConfig enables it; any failure falls back
     * to the original URL string.
     */
    private String resolveUrl(URL url) {
        if (NetworkConfig.getInstance().isDnsProxyEnabled()) {
            try {
                return DnsProxyManager.getInstance().mapBdstaticHost(url.toString());
            } catch (Throwable th) {
            }
        }
        return url.toString();
    }

    private void download(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        String resolved = resolveUrl(url);
        boolean isChanged = !url.toString().equals(resolved);
        URL resURL = new URL(resolved);
        HttpURLConnection con = null;
        InputStream stream = null;
        try {
            con = (HttpURLConnection) HttpInstrumentation.openConnection(resURL.openConnection());
            con.setRequestProperty("Connection", "Close");
            con.setConnectTimeout(5000);
            // setFollowRedirects is static and applies to every HttpURLConnection created
            // afterwards in the process.
            HttpURLConnection.setFollowRedirects(true);
            if (isChanged) {
                con.setRequestProperty("Host", url.getHost());
            }
            // Asks only for the first entrySize bytes; entrySize 1024 gives "bytes=0-1023".
            con.setRequestProperty("RANGE", "bytes=0-" + (this.entrySize - 1));
            synchronized (this.connections) {
                this.connections.add(con);
            }
            int resCode = con.getResponseCode();
            if (!(200 <= resCode && resCode < 300)) {
                NetworkConfig.getInstance().reportRequestResult(false);
                throw new IOException("responseCode = " + resCode);
            }
            String rangeStr = con.getHeaderField("Content-Range");
            // The total size is the text after the last slash of Content-Range, so "bytes
            // 0-1023/5000" gives 5000. A missing header or a non-numeric total throws, and the
            // worker swallows the exception.
            long videoSize = Long.parseLong(rangeStr.substring(rangeStr.lastIndexOf("/") + 1));
            String contentType = con.getHeaderField("Content-Type");
            // Only video or octet-stream responses are stored; a missing Content-Type or any other
            // type discards the response.
            if (!(contentType == null || (!contentType.contains("video") && !contentType.contains("application/octet-stream")))) {
                stream = con.getInputStream();
                VideoBuffer buffer = new VideoBuffer(this.entrySize);
                CacheEntry entry = new CacheEntry(urlStr, videoSize, buffer);
                try {
                    // A failed read is ignored, so a partly filled buffer is still stored.
                    buffer.fillFrom(stream);
                } catch (Throwable th) {
                }
                synchronized (this.entries) {
                    this.entries.put(urlStr, entry);
                    trimEntries();
                }
            }
        } finally {
            synchronized (this.connections) {
                this.connections.remove(con);
            }
            if (con != null) {
                con.disconnect();
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable th2) {
                }
            }
        }
    }

    /**
     * Evicts the least recently accessed entries until only maxEntries remain; 7 entries with a
     * limit of 5 lose the 2 oldest.
     */
    private void trimEntries() {
        synchronized (this.entries) {
            if (this.entries.size() > this.maxEntries) {
                List<CacheEntry> list = new ArrayList();
                list.addAll(this.entries.values());
                Collections.sort(list, new CacheEntryComparator(this));
                int count = this.entries.size() - this.maxEntries;
                for (int i = 0; i < count && i < list.size(); i++) {
                    this.entries.remove(list.get(i).url);
                }
            }
        }
    }
}
