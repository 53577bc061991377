/*
 * Downloads a URL over HTTP into a temp file on a worker thread and reports start, progress,
 * completion, failure or cancellation through a listener. run() refuses to re-enter a running or
 * finished task, then download() sends a GET and writes the response body into a RandomAccessFile
 * at the running byte offset. After resume(), the next run sends a RANGE header built from the
 * bytes already written, so the download continues from that offset. Cancelling sets a volatile
 * flag that the copy loop checks; the temp file is deleted by cancelTask() and again at the end of
 * download() whenever the flag is set.
 */
package com.baidu.music.player;

import android.os.Process;

import com.baidu.music.net.HttpHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.uaq.agent.android.instrumentation.HttpInstrumentation;
import com.baidu.image.framework.utils.FileHelper;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MusicDownloadTask implements Runnable {
    /**
     * Bytes read from the response stream per read() call.
     */
    private static final int BUFFER_SIZE = 10240;
    private static final String TAG = "MusicDownloadTask";
    public static final String TAG_RANGE = "RANGE";
    private static final int TIMEOUT = 60;
    /**
     * Body length of the current response, as reported by the entity.
     */
    private long mContentSize;
    /**
     * Bytes written to the temp file so far. It is also the seek offset for the next write and the
     * range start on resume, and it keeps its value between runs.
     */
    private long mDownloadSize;
    private DefaultHttpClient mHttpClient;
    /**
     * Volatile because it is set from other threads while the copy loop polls it.
     */
    protected volatile boolean mIsCanceled;
    protected boolean mIsFinished;
    /**
     * Set only by resume(). It makes download() send a range request, keep the existing file and
     * skip taskStarted.
     */
    private boolean mIsResume;
    protected boolean mIsRunning;
    /**
     * Expected full file size: the offset at request time plus the body length. For example,
     * resuming at 4000 with a 6000-byte body gives 10000.
     */
    private long mSongSize;
    private String mTempFile;
    protected long timeStamp;
    protected MusicDownloadTaskListener listener;
    protected int priority;
    private String mDownloadUrl;

    public static interface MusicDownloadTaskListener {
        public void taskCancelled(com.baidu.music.player.MusicDownloadTask task, java.lang.Object reason);

        public void taskCompleted(com.baidu.music.player.MusicDownloadTask task, java.lang.Object result);

        public void taskFailed(com.baidu.music.player.MusicDownloadTask task, java.lang.Throwable error);

        public void taskProgress(com.baidu.music.player.MusicDownloadTask task, long downloaded, long total);

        public void taskStarted(com.baidu.music.player.MusicDownloadTask task);
    }

    public MusicDownloadTask(String downloadUrl, String tempFile, MusicDownloadTaskListener listener) {
        super();
        this.mIsResume = false;
        this.priority = 0;
        this.mDownloadUrl = downloadUrl;
        this.listener = listener;
        this.mTempFile = tempFile;
        this.mIsCanceled = false;
    }

    public void startTask() {
        this.mIsCanceled = false;
    }

    /**
     * Only sets the flag; a running copy loop stops at its next check. The temp file is deleted
     * right away.
     */
    public boolean cancelTask() {
        this.mIsCanceled = true;
        FileHelper.deleteFile(this.mTempFile);
        return true;
    }

    public boolean isCancel() {
        return this.mIsCanceled;
    }

    public void setListener(MusicDownloadTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The class-wide lock makes the check-and-set of mIsRunning atomic across threads. A task
        // that is already running or finished returns without any callback.
        synchronized (MusicDownloadTask.class) {
            if (this.mIsRunning || this.mIsFinished) {
                return;
            } else {
                this.mIsRunning = true;
            }
        }
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        if (TextUtil.isEmpty(this.mDownloadUrl)) {
            if (this.listener != null && !this.mIsCanceled) {
                this.listener.taskFailed(this, new Exception(" url is null "));
            }
        } else {
            try {
                this.mIsFinished = false;
                download();
            } catch (Throwable e) {
                if (this.listener != null) {
                    if (this.mIsCanceled) {
                        this.listener.taskCancelled(this, e);
                    } else {
                        this.listener.taskFailed(this, e);
                    }
                }
            }
            this.mIsRunning = false;
        }
    }

    public boolean isFinished() {
        return this.mIsFinished;
    }

    /**
     * Makes the next run() send a range request from mDownloadSize instead of starting over.
     */
    public void resume() {
        this.mIsResume = true;
        this.mIsCanceled = false;
    }

    private void download() throws Exception {
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        LogUtil.v(TAG, "download() ---> begin");
        HttpGet httpGet = new HttpGet(this.mDownloadUrl);
        // If the partial file is gone, the range restarts at byte 0.
        if (this.mIsResume && !new File(this.mTempFile).exists()) {
            this.mDownloadSize = 0;
        }
        if (this.mIsResume) {
            // "bytes=N-" asks the server for everything from offset N to the end.
            httpGet.setHeader(TAG_RANGE, "bytes=" + this.mDownloadSize + "-");
        } else if (this.listener != null) {
            this.listener.taskStarted(this);
        }
        try {
            this.mHttpClient = HttpHelper.createHttpClient(60, true);
            HttpResponse httpResponse = this.mHttpClient instanceof HttpClient ? HttpInstrumentation.execute(this.mHttpClient, httpGet) : this.mHttpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            long contentLength = httpEntity.getContentLength();
            // A zero or unknown (-1) length is reported as a failure without writing. The finally
            // block still runs.
            if (contentLength <= 0) {
                onError(new Exception("content length is " + contentLength));
                return;
            }
            this.mContentSize = contentLength;
            this.mSongSize = this.mDownloadSize + this.mContentSize;
            // 403 and 405 each abort the request, report failure and set the cancel flag, so the
            // finally block deletes the temp file.
            if (statusCode == 403) {
                httpGet.abort();
                if (this.listener != null) {
                    this.listener.taskFailed(this, new Throwable("get forbidden url,can't get content!!"));
                }
                this.mIsCanceled = true;
                return;
            }
            if (statusCode == 405) {
                httpGet.abort();
                if (this.listener != null) {
                    this.listener.taskFailed(this, new Throwable("get unvailable url,can't get content!!"));
                }
                this.mIsCanceled = true;
                return;
            }
            // Other non-2xx codes are reported without setting the cancel flag, so any partial
            // file is kept.
            if (statusCode < 200 || statusCode >= 300) {
                httpGet.abort();
                onError(new Exception("unexpected status code " + statusCode));
                return;
            }
            // The server ignored the range (anything but 206 Partial Content). The offset goes
            // back to 0 and the total becomes the body length, so writes overwrite the file from
            // the start.
            if (this.mIsResume && statusCode != 206) {
                this.mDownloadSize = 0;
                this.mSongSize = this.mContentSize;
            }
            inputStream = httpResponse.getEntity().getContent();
            // Cancelled between request and write: the finally block closes the stream and deletes
            // the file.
            if (this.mIsCanceled) {
                return;
            }
            File file = new File(this.mTempFile);
            // A fresh download discards any old file; a resume keeps it.
            if (file.exists() && !this.mIsResume) {
                file.delete();
            }
            randomAccessFile = new RandomAccessFile(this.mTempFile, "rw");
            if (!this.mIsResume && randomAccessFile != null) {
                // Preallocates the full body length. On resume the file keeps its length and grows
                // as writes pass its end.
                randomAccessFile.setLength(this.mContentSize);
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            LogUtil.v(TAG, "download() ---> writeFile");
            // The instance lock is held for the whole copy loop.
            synchronized (this) {
                // The loop normally ends on end of stream (read returns -1), which reports
                // taskCompleted. If the server sends more bytes than it declared, the loop stops
                // once mDownloadSize passes mSongSize and no completion is reported.
                while (!this.mIsCanceled && this.mSongSize >= this.mDownloadSize) {
                    int read = inputStream.read(buffer);
                    if (read >= 0) {
                        // Seeking before each write keeps the file position equal to
                        // mDownloadSize, including the resume offset.
                        randomAccessFile.seek(this.mDownloadSize);
                        randomAccessFile.write(buffer, 0, read);
                        this.mDownloadSize += (long) read;
                        if (this.listener != null) {
                            this.listener.taskProgress(this, this.mDownloadSize, this.mSongSize);
                        }
                    } else {
                        if (this.listener != null) {
                            this.listener.taskCompleted(this, null);
                        }
                        break;
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            httpGet.abort();
            onError(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            httpGet.abort();
            onError(e);
        } catch (IOException e) {
            e.printStackTrace();
            httpGet.abort();
            onError(e);
        } catch (Exception e) {
            e.printStackTrace();
            httpGet.abort();
            onError(e);
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The task is marked finished only when the total is known and has been reached; run()
            // then refuses to start it again.
            if (this.mSongSize > 0 && this.mDownloadSize >= this.mSongSize) {
                this.mIsFinished = true;
            }
            // A set cancel flag (from cancelTask() or a 403/405 response) removes the partial
            // file.
            if (isCancel()) {
                FileHelper.deleteFile(this.mTempFile);
            }
        }
        LogUtil.v(TAG, "download() ---> end");
    }

    private void onError(Throwable throwable) {
        if (this.listener != null) {
            this.listener.taskFailed(this, throwable);
        }
    }
}
