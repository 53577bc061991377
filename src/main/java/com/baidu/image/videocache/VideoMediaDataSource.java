/*
 * Player data source that downloads a URL into a temp file through a background FetchTask and
 * serves readAt from that file as bytes arrive. Readers block on lock, and setState,
 * setDownloaded, setTotalSize and setBuffer all wake them. fetch resumes with Range requests after
 * 206 replies, and readAt or getSize starts it again after an error while retries remain. When the
 * player probes far past the download, PreloadTask fetches the tail into a memory buffer that is
 * served in place of the file. close stops both tasks and offers a finished download to
 * VideoCacheManager.
 */
package com.baidu.image.videocache;

import android.content.Context;

import com.baidu.image.dnsproxy.DnsProxyManager;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.utils.NetworkUtil;
import com.baidu.image.utils.ResourceUtils;
import com.baidu.image.videocache.VideoPreloader.CacheEntry;
import com.baidu.image.videocache.VideoPreloader.VideoBuffer;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Media data source used by player
 */

public class VideoMediaDataSource implements IMediaDataSource {
    /**
     * State codes kept in the state field, which starts at 0 before the first fetch.
     */
    static final int STATE_ERROR = -1;
    static final int STATE_DOWNLOADING = 1;
    static final int STATE_STOPPED = 2;
    static final int STATE_END = 3;

    private final String url;
    /**
     * Null when the temp file could not be created; fetch then fails with an IOException.
     */
    private final File cacheFile;
    /**
     * Opened on the first read that reaches the file, reused with seek afterwards, and closed in
     * close.
     */
    private RandomAccessFile readFile;

    /**
     * Number of bytes written to cacheFile from offset 0; readAt serves only positions below it.
     */
    private volatile long downloaded = 0;
    /**
     * Set by FetchTask on failure and rethrown to readers; close clears it.
     */
    IOException error;
    /**
     * Zero while unknown. It is set from a preloaded memory entry or from Content-Length, and on
     * resume it is checked against the server's total.
     */
    volatile long totalSize = 0;

    private volatile int state = 0; // 0-Init, 1-Downloading, 2-Stopped, 3-End,
                           // -1: Error

    volatile boolean stopped = false; // Flag for manually closed

    /**
     * Monitor for the download state; every setter calls notifyAll on it, so the timed waits in
     * readAt and getSize wake early.
     */
    private Object lock = new Object();
    private VideoBuffer buffer;
    /**
     * Starts at 3, and each startFetch, including the constructor's, takes one, so at most two
     * retries follow the first attempt.
     */
    private int retries = 3;
    /**
     * readAt sets this once; after that, positions from it onward can be served from the preload
     * buffer.
     */
    long faststartOffset = 0;   // position the preload buffer starts at; 0 while no preload has been started

    /**
     * Metrics for the current request, guarded by their own monitor, rebuilt by each fetch and
     * sent to statistics.
     */
    private Map<String, String> stats = new HashMap<String, String>();

    /**
     * Shared by all instances. A cached pool starts a thread whenever none is idle, so fetch and
     * preload tasks do not wait behind each other.
     */
    private final static Executor executor = Executors.newCachedThreadPool(new CacheThreadFactory());

    public VideoMediaDataSource(String url) {
        this.url = url;

        // Created before startFetch because the fetch task writes into it.
        cacheFile = createCacheFile();

        // Downloading starts at construction, before the player calls getSize or readAt.
        startFetch();
    }

    /**
     * Blocks until the requested position is available from the file or the preload buffer, then
     * copies at most count bytes. Returns -1 when the download stops or ends short of the
     * position.
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int count)
            throws IOException {
        int result = -1;

        // A zero-length probe beyond 1 MiB and more than 100 KiB past the downloaded bytes is
        // treated as the player jumping to the tail. For example, position 5,000,000 with 200,000
        // downloaded starts a preload from 5,000,000. Because faststartOffset is then nonzero,
        // this happens at most once per source.
        if (count == 0 && faststartOffset == 0 && position > 1024*1024 && downloaded < position - 100 * 1024) {
            faststartOffset = position;
            startPreload();
        }

        synchronized (lock) {
            while (!stopped) {
                // While retries remain, a failed download is restarted here. That moves the state
                // back to downloading before the error check below, so the error is thrown only
                // once retries are used up.
                if (state == STATE_ERROR && retries > 0) {
                    startFetch();
                }

                // Strictly greater, so at least the byte at position is already in the file.
                if (downloaded > position)
                {
                    break;
                }

                if (state == STATE_ERROR && error != null) {
                    throw error;
                }

                // Once PreloadTask has installed a complete buffer, positions at or past
                // faststartOffset are read from memory relative to it; for example, position
                // 4,100,000 with offset 4,000,000 reads buffer offset 100,000.
                if (faststartOffset <= position && this.buffer != null) {
                    return this.buffer.readAt(position - faststartOffset, buffer, offset, count);
                }

                if (state == STATE_DOWNLOADING) {
                    try {
                        // Waits at most two seconds per pass, then checks again whether to retry,
                        // serve or give up.
                        lock.wait(2000);
                    } catch (InterruptedException ignore) {
                        // An interrupted read reports 0 bytes rather than end of data.
                        return 0;
                    }
                } else {
                    // The download has ended or stopped without reaching this position, so the
                    // player gets -1.
                    return result;
                }
            }
            // close during the wait ends the loop here and the player gets -1.
            if (stopped) {
                return result;
            }
        }

        if (totalSize > 0 && position == totalSize) {
            result = -1;
        } else {
            if (readFile == null) {
                readFile = new RandomAccessFile(cacheFile, "r");
            }

            readFile.seek(position);
            // Reads no further than downloaded, so space that setLength reserved but the download
            // has not yet filled is never returned; for example, downloaded 1000, position 900 and
            // count 4096 read 100 bytes.
            result = readFile.read(buffer, offset, Math.min((int) (downloaded - position),
                    count));
        }

        return result;
    }

    @Override
    public long getSize() throws IOException {
        long result = 0;

        // Starts a fetch when none has started yet, or when a failed one may still retry.
        if (state == STATE_ERROR && retries > 0 || state == 0) {
            startFetch();
        }

        synchronized (lock) {
            // Waits in one-second steps until totalSize is known. Returns 0 if the download ends
            // or stops without a size, -1 if interrupted, and throws only when no retry remains.
            while (!stopped) {
                if (totalSize > 0) {
                    result = totalSize;
                    break;
                }

                if (state == STATE_ERROR && error != null) {
                    throw error;
                }

                if (state == STATE_DOWNLOADING) {
                    try {
                        lock.wait(1000);
                    } catch (InterruptedException ignore) {
                        result = -1;
                        break;
                    }
                } else {
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void close() throws IOException {
        // Clearing the error and setting stopped under the lock wakes blocked readAt and getSize
        // calls, which leave their loops and return without throwing.
        this.error = null;

        synchronized (lock) {
            // This flag also ends the read loops in fetch and fillBuffer, and FetchTask then
            // records STATE_STOPPED.
            this.stopped = true;
            lock.notifyAll();
        }
        if (readFile != null) {
            try {readFile.close();} catch (Throwable ignore) {}
        }

        // Only a complete download over 300,000 bytes is offered to VideoCacheManager. Otherwise,
        // or if it is refused, the temp file is deleted.
        if (state == STATE_END && totalSize > 300000) {
            if (!VideoCacheManager.getInstance().addToCache(url, cacheFile)) {
                cacheFile.delete();
            }
        } else if (cacheFile != null) {
            cacheFile.delete();
        }
    }

    @Override
    public boolean a() {
        // True only while the last fetch ended in error and no retry has started.
        return state == STATE_ERROR;
    }

    @Override
    public int b() {
        // Download progress as a percentage, or 0 while the size is unknown; for example,
        // 2,500,000 of 10,000,000 gives 25. The multiplication happens in long, so large files do
        // not overflow.
        if (totalSize > 0) {
            return (int) (downloaded * 100 / totalSize);
        }

        return 0;
    }

    @Override
    public Map<String, String> c() {
        // Returns a copy made under the stats lock, so callers may add keys without touching the
        // live map. faststart is true when no tail preload was triggered.
        synchronized (stats) {
            Map<String, String> result = new HashMap<String, String>();
            result.putAll(stats);

            if (faststartOffset > 0) {
                result.put("faststart", "false");
            } else {
                result.put("faststart", "true");
            }
            return result;
        }
    }


    private void startFetch() {
        // Each call uses up one retry, the constructor's first call included.
        retries--;

        // The state is set before the task is queued, so a reader that checks right after sees a
        // running download rather than the old error.
        setState(STATE_DOWNLOADING);
        System.nanoTime();
        executor.execute(new FetchTask(this));
    }

    /**
     * Uses VideoCacheManager's temp dir when it exists, otherwise the system temp dir; returns
     * null on any failure.
     */
    private File createCacheFile() {
        File result = null;
        try {
            File dir = VideoCacheManager.getInstance().getTempDir();
            if (dir != null && dir.exists()) {
                result = File.createTempFile("bdvideo", ".mp4", dir);
            } else {
                result = File.createTempFile("bdvideo", ".mp4");
            }
        } catch (Throwable ignored) {
        }
        return result;
    }


    /**
     * Maps the URL through DnsProxyManager while the resolver switch is on, and falls back to the
     * original URL if mapping throws. A result that differs from the original marks the request as
     * proxied.
     */
    private String resolveUrl(URL url) {
        if (VideoConfigManager.getInstance().isUrlResolverEnabled()) {
            try {
                String mappedUrl = DnsProxyManager.getInstance().mapBdstaticHost(url.toString());
                return mappedUrl;
            } catch (Throwable t) {
                Logger.errorWithStack("BDMediaDataSource", t);
            }
        }

        return url.toString();
    }

    /**
     * Performs one HTTP request and appends its body to cacheFile at downloaded. Returns true only
     * after a complete 206 reply, so FetchTask calls again to resume. Returns false when the file
     * is complete or the source was closed, and throws on failure.
     */
    final boolean fetch() throws IOException {
        // Stats cover only the current request.
        clearStats();
        if (totalSize > 0 && downloaded >= totalSize) {
            return false;
        }

        int response;
        InputStream in = null;
        HttpURLConnection conn = null;

        Context context = ResourceUtils.getAppContext();
        String operator = String.valueOf(NetworkUtil.getOperatorType(context));
        String networkType = String.valueOf(NetworkUtil.getNetworkTypeCode(context));
        putStat("operator", operator);
        putStat("networktype", networkType);

        URL originalUrl = new URL(url);
        String newUrl = resolveUrl(originalUrl);

        // A changed URL means the host was mapped, so the original host goes in the Host header
        // below and the mapped host is reported as the server address.
        boolean proxy = !originalUrl.toString().equals(newUrl);
        URL requestUrl = new URL(newUrl);

        if (proxy) {
            putStat("serverip", requestUrl.getHost());
        } else {
            // Without a proxy, the host is resolved once only to time DNS and record the IP; a
            // failure here is ignored and the request still goes ahead.
            try {
                long startTime = System.nanoTime();
                InetAddress address = InetAddress.getByName(originalUrl
                        .getHost());
                if (address != null) {
                    String ip = address.getHostAddress();
                    if (!ip.isEmpty()) {
                        long dnsCost = System.nanoTime() - startTime;
                        putStat("dns", TimeUnit.NANOSECONDS.toMillis(dnsCost));
                        putStat("serverip", ip);
                    }
                }
            } catch (Throwable ignore) {
            }
        }

        // Without a temp file (storage full or not writable) this fails as a failed request does.
        if (cacheFile == null) {
            throw new IOException("cache file not created");
        }

        // rws mode writes content and metadata to storage synchronously on each write.
        RandomAccessFile raf = new RandomAccessFile(cacheFile, "rws");

        // Only while neither the size nor any bytes are known can a memory entry from
        // VideoPreloader seed the file. memorycachehit records 1 for a hit, 0 for a miss and 2
        // when canEnterQueue is false.
        if (totalSize <= 0 && downloaded <= 0) {
            if (VideoPreloader.getInstance().canEnterQueue()) {
                CacheEntry entry = VideoPreloader.getInstance().getEntry(url);
                if (entry != null && entry.buffer != null) {
                    // The file is sized to the full content length, so later writes at downloaded
                    // land in their final place.
                    raf.setLength(entry.contentLength);
                    raf.seek(0);
                    entry.buffer.writeTo(raf);
                    setTotalSize(entry.contentLength);
                    setDownloaded(entry.buffer.size());
                    // The entry's buffer is dropped after copying; the request below then resumes
                    // with a Range from the copied length.
                    entry.buffer = null;
                    putStat("memorycachehit", "1");
                } else {
                    putStat("memorycachehit", "0");
                }
            } else {
                putStat("memorycachehit", "2");
            }
        }

        // Counts the retries used so far: 0 on the first attempt, where retries is 2, and 2 on the
        // last, where it is 0.
        putStat("httpretrycount", 3 - retries - 1);
        long startRequestTime = System.nanoTime();
        try {
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(requestUrl
                    .openConnection());

            conn.setRequestProperty("Connection", "Close");
            conn.setConnectTimeout(10000);
            // This static call sets redirect following for every HttpURLConnection in the process,
            // not just this one.
            HttpURLConnection.setFollowRedirects(true);
            if (proxy) {
                conn.setRequestProperty("Host", originalUrl.getHost());
            }

            // Range is sent only when a prefix exists and the full size is known, so the reply's
            // total can be checked below.
            if (downloaded > 0 && totalSize > 0) {
                conn.setRequestProperty("RANGE", "bytes=" + downloaded + "-");
            }

            conn.connect();

            long connectedAt = System.nanoTime();
            long costAt = connectedAt - startRequestTime;
            putStat("connecttime", TimeUnit.NANOSECONDS.toMillis(costAt));

            // Resumes writing at downloaded; a fresh download whose size is already known first
            // sets the file to that length.
            if (downloaded > 0) {
                raf.seek(downloaded);
            } else if (totalSize > 0) {
                raf.setLength(totalSize);
                raf.seek(0);
            }

            response = conn.getResponseCode();

            long packageTime = System.nanoTime();
            long packageCost = packageTime - startRequestTime;
            putStat("firstpackage", TimeUnit.NANOSECONDS.toMillis(packageCost));

            // Any non-2xx reply turns the URL resolver off for all sources, then fails this
            // attempt so readAt may retry.
            if (!(response >= 200 && response < 300)) {
                VideoConfigManager.getInstance().setUrlResolverEnabled(false);
                throw new IOException("responseCode = " + response);
            }

            // A different total on resume sets retries to zero and turns the data source switch
            // off.
            if (totalSize > 0 && getTotalLength(conn) != totalSize) {
                retries = 0; // no more retry;
                VideoConfigManager.getInstance().setDataSourceEnabled(false);
                throw new IOException("filesizechanged:" + totalSize + "=>" + getTotalLength(conn));
            }

            // Only a first full request sets the size from Content-Length; a missing length of -1
            // leaves totalSize at 0.
            if (totalSize <= 0 && downloaded <= 0) {
                long contentLength = conn.getContentLength();
                if (contentLength > 0) {
                    setTotalSize(contentLength);
                }
            }

            byte[] bytes = new byte[32 * 1024];
            int count;
            long bytesRecd = 0;
            in = conn.getInputStream();
            // A 200 reply to a range request starts again at byte 0, so the bytes already held are
            // dropped first; for example, with downloaded 1000, a first read of 4096 bytes writes
            // only the last 3096.
            long skip = response == HttpURLConnection.HTTP_PARTIAL ? 0 : downloaded;

            while (!stopped) {
                count = in.read(bytes);
                if (count == -1) {
                    break;
                }

                int start = (int) Math.min(skip, count);
                skip -= start;
                raf.write(bytes, start, count - start);
                // Each chunk moves downloaded forward under the lock and wakes waiting readers.
                setDownloaded(downloaded + count - start);
                bytesRecd += count;

                long time = System.nanoTime();
                // Speed is bytes per millisecond since the request started, counting skipped bytes
                // too.
                long useMillions = TimeUnit.NANOSECONDS.toMillis(time - startRequestTime);
                if (useMillions > 0) {
                putStat("speed", bytesRecd / useMillions);
                }
            }

            // When the source was closed, the report is marked as canceled.
            reportStats(stopped);
            // Only a 206 leads FetchTask to call again and resume from the new downloaded. A 200
            // delivers the whole file, whose bytes already held are skipped above.
            return (response == HttpURLConnection.HTTP_PARTIAL && !stopped);
        } catch (IOException ioError) {
            // The failure message is stored in httperror, and the exception is rethrown so
            // FetchTask records STATE_ERROR.
            if (ioError.getMessage() != null) {
                putStat("httperror", ioError.getMessage());
            }

            reportStats(false);
            throw ioError;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (in != null) {
                try {in.close();} catch (Throwable ignore) {}
            }

            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Reads the total after the last slash of Content-Range, for example 5000 from "bytes
     * 1000-4999/5000", and otherwise Content-Length, which is -1 when absent. A non-numeric total
     * there throws NumberFormatException, which FetchTask wraps as an IOException.
     */
    private long getTotalLength(HttpURLConnection conn) {
        long result = 0;

        if (conn == null) {
            return result;
        }

        String contentRange = conn.getHeaderField("Content-Range");
        if (contentRange != null) {
            result = Long.parseLong(contentRange.substring(contentRange.lastIndexOf("/") + 1));
        } else {
            result = conn.getContentLength();
        }

        return result;
    }


    /**
     * Sends the snapshot from c, with a cancel marker added when the request was stopped by close.
     */
    private void reportStats(boolean canceled) {
        Map<String, String> stats = c();
        if (canceled) {
            stats.put("usercancelpaly", "true");
        }
        ImageStatisticsManager.getInstance().reportVideoHttpInfo(stats);
    }

    private void clearStats() {
        synchronized (stats) {
            stats.clear();
        }
    }

    private void putStat(String key, String value) {
        synchronized (stats) {
            // A null value removes the key rather than storing null.
            if (value == null) {
                stats.remove(key);
            } else {
                stats.put(key, value);
            }
        }
    }

    private void putStat(String key, long s) {
        synchronized (stats) {
            stats.put(key, String.valueOf(s));
        }
    }


    /**
     * Like the other setters below, it updates under lock and wakes every waiter in readAt and
     * getSize.
     */
    private void setTotalSize(long totalSize) {
        synchronized (lock) {
            this.totalSize = totalSize;
            lock.notifyAll();
        }
    }

    private void setDownloaded(long downloaded) {
        synchronized (lock) {
            this.downloaded = downloaded;
            lock.notifyAll();
        }
    }


    /**
     * FetchTask calls this to publish the final state of each run.
     */
    void setState(int state) {
        synchronized (lock) {
            this.state = state;
            lock.notifyAll();
        }
    }

    /**
     * PreloadTask calls this only with a buffer that reaches totalSize; readAt then serves
     * positions from faststartOffset onward from memory.
     */
    void setBuffer(VideoBuffer buffer) {
        synchronized (lock) {
            this.buffer = buffer;
            lock.notifyAll();
        }
    }

    private void startPreload() {
        executor.execute(new PreloadTask(this));
    }

    /**
     * Requests the bytes after what out already holds, starting at faststartOffset plus
     * out.size(), and appends them to out. Returns true only after a complete 206 reply, so
     * PreloadTask asks again. A 200 reply drops the bytes before the target offset and returns
     * false.
     */
    boolean fillBuffer(ByteArrayOutputStream out) throws IOException {
        boolean result = false;

        // Stops when the source is closed or out already reaches totalSize; for example, totalSize
        // 5,000,000, offset 4,000,000 and 1,000,000 bytes buffered return false.
        if (stopped || totalSize <= out.size() + faststartOffset) {
            return false;    // out of range
        }

        int response;
        InputStream in = null;
        HttpURLConnection conn = null;

        long filledSize = out.size();
        long targetOffset = faststartOffset + filledSize;

        URL originalUrl = new URL(url);
        String newUrl = resolveUrl(originalUrl);
        boolean proxy = !originalUrl.toString().equals(newUrl);

        URL requestUrl = new URL(newUrl);

        try {
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(requestUrl
                        .openConnection());

            conn.setRequestProperty("Connection", "Close");
            conn.setConnectTimeout(5000);
            HttpURLConnection.setFollowRedirects(true);
            if (proxy) {
                conn.setRequestProperty("Host", originalUrl.getHost());
            }
            // Unlike fetch, the Range header is always sent here, because the target never starts
            // at 0 once a preload begins.
            conn.setRequestProperty("RANGE", "bytes=" + targetOffset + "-");

            response = conn.getResponseCode();

            // Unlike fetch, a failure here leaves the resolver switch alone; PreloadTask catches
            // the exception and installs no buffer.
            if (!(response >= 200 && response < 300)) {
                throw new IOException("responseCode = " + response);
            }

            byte[] bytes = new byte[16 * 1024];
            int count;
            in = conn.getInputStream();
            long skip = response == HttpURLConnection.HTTP_PARTIAL ? 0 : targetOffset;

            while (!stopped) {
                count = in.read(bytes);
                if (count == -1) {
                    break;
                }

                int start = (int) Math.min(skip, count);
                skip -= start;
                out.write(bytes, start, count - start);
            }

            result = (response == HttpURLConnection.HTTP_PARTIAL && !stopped);

        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (in != null) {
                try {in.close();} catch (Throwable ignore) {}
            }
        }

        return result;
    }
}
