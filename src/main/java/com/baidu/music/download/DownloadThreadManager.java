/*
 * Keeps every known download in mEntries, keyed by song id and bitrate, along with a FIFO queue
 * mPendingEntries and mRunningTasks for the active DownloadTask objects. addPendingEntry or
 * resumeDownload queues an entry, and chooseToStart moves entries from the queue to the executor
 * while fewer than mMaxDownloadingSize are running. Each task streams its URL into a temp file and
 * posts progress, finish or error messages to mHandler. The handler then calls
 * cancelDownloadThread to free the slot, and on finish also calls chooseToStart. Pause and delete
 * stop a task through its volatile mStopped flag.
 */
package com.baidu.music.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.baidu.music.download.db.DBConfig;
import com.baidu.music.download.db.DBHelper;
import com.baidu.music.log.DownloadLog;
import com.baidu.music.manager.DatabaseThreadPool;
import com.baidu.music.model.DownloadEntry;
import com.baidu.music.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载任务的排队与执行。等待的任务按加入顺序，同时最多下载 maxDownloadingSize 个。下载线程把进度、完成、失败以消息
 * 发给 mHandler（DownloadMessageHandler），由它写库并通知 DownloadController。
 * 下载线程由 DownloadThreadFactory 创建，删除临时文件交给 DeleteTempFileJob。
 */
class DownloadThreadManager {
    private static final String TAG = "DownloadThreadManager";
    /**
     * These codes go into entry.mDownloadStatus and, through DownloadController, into the status
     * column of the download table.
     */
    static final int STATUS_PENDING = 190;
    static final int STATUS_RUNNING = 192;
    static final int STATUS_PAUSED = 193;
    static final int STATUS_SUCCESS = 200;
    /**
     * 写文件失败
     */
    static final int STATUS_FILE_ERROR = 492;
    /**
     * 网络或服务端失败
     */
    static final int STATUS_HTTP_ERROR = 495;

    final Context mContext;
    final DownloadController mDownloadController;
    final DownloadLog mLogController;
    private final Handler mHandler;
    private final ExecutorService mExecutor;
    private final Map<String, DownloadEntry> mEntries = new HashMap<String, DownloadEntry>();
    private final LinkedList<DownloadEntry> mPendingEntries = new LinkedList<DownloadEntry>();
    private final Map<String, DownloadTask> mRunningTasks = new HashMap<String, DownloadTask>();
    /**
     * Defaults to one download at a time.
     */
    private int mMaxDownloadingSize = 1;

    DownloadThreadManager(Context context) {
        mContext = context;
        mDownloadController = DownloadController.getInstance(context);
        mLogController = DownloadLog.createInstance(context);
        mHandler = new DownloadMessageHandler(this);
        mExecutor = Executors.newCachedThreadPool(new DownloadThreadFactory(this));
    }

    /**
     * Example: song 12345 at bitrate 320 gives 12345_320, so one song at two bitrates is tracked
     * as two entries.
     */
    private static String key(long songId, String bitrate) {
        return songId + "_" + bitrate;
    }

    synchronized void setMaxDownloadingSize(int maxDownloadingSize) {
        // Clamped: 0 or a negative value becomes 1, and anything above
        // DownloadHelper.MAX_DOWNLOAD_THREADS becomes that limit. Lowering it stops no running
        // task, and raising it only takes effect at the next chooseToStart.
        mMaxDownloadingSize = Math.max(1, Math.min(maxDownloadingSize, DownloadHelper.MAX_DOWNLOAD_THREADS));
    }

    synchronized void addToDownloadEntryMap(DownloadEntry entry) {
        // Only registers the entry; it neither queues it nor changes its status.
        mEntries.put(key(entry.mMusicId, entry.bitrate), entry);
    }

    synchronized void addPendingEntry(DownloadEntry entry) {
        mEntries.put(key(entry.mMusicId, entry.bitrate), entry);
        entry.mDownloadStatus = STATUS_PENDING;
        // The status is set to pending first, even for an entry already queued or running; the two
        // flags then keep the entry from being added to the queue twice.
        if (!entry.isPending && !entry.isRunning) {
            entry.isPending = true;
            mPendingEntries.add(entry);
        }
    }

    /**
     * 有空位时按顺序开始等待中的任务
     */
    synchronized void chooseToStart() {
        // Worked: with limit 2, one task running and three pending, one pass starts the head
        // entry, then the size check ends the loop and two stay queued.
        while (mRunningTasks.size() < mMaxDownloadingSize && !mPendingEntries.isEmpty()) {
            DownloadEntry entry = mPendingEntries.removeFirst();
            entry.isPending = false;
            entry.isRunning = true;
            entry.mDownloadStatus = STATUS_RUNNING;
            DownloadTask task = new DownloadTask(entry);
            // The task is registered before execute, so the next pass of the loop already counts
            // its slot.
            mRunningTasks.put(key(entry.mMusicId, entry.bitrate), task);
            DownloadController.updateDownloadStatus(entry.mMusicId, entry.bitrate, STATUS_RUNNING);
            mExecutor.execute(task);
        }
    }

    /**
     * 任务结束（完成、失败或停止）后释放它的位置
     */
    synchronized void cancelDownloadThread(DownloadEntry entry) {
        if (entry == null) {
            return;
        }
        // The slot is freed at once, but the worker only sees mStopped after its next read
        // returns, and fail then stays silent.
        entry.isRunning = false;
        DownloadTask task = mRunningTasks.remove(key(entry.mMusicId, entry.bitrate));
        if (task != null) {
            task.mStopped = true;
        }
    }

    synchronized boolean pauseDownload(long songId, String bitrate) {
        DownloadEntry entry = mEntries.get(key(songId, bitrate));
        // Only a pending or running entry can be paused; otherwise the method returns false and
        // nothing changes.
        if (entry == null || !(entry.isPending || entry.isRunning)) {
            return false;
        }
        // The temp file is left in place, so a later resume continues from its length; the freed
        // slot goes to the next pending entry through chooseToStart.
        mPendingEntries.remove(entry);
        entry.isPending = false;
        cancelDownloadThread(entry);
        entry.mDownloadStatus = STATUS_PAUSED;
        chooseToStart();
        return true;
    }

    synchronized boolean resumeDownload(long songId, String bitrate) {
        DownloadEntry entry = getDownloadEntry(songId, bitrate);
        // Refuses entries already queued or running, and those whose status
        // DownloadHelper.isStatusSuccess accepts; a paused or failed entry is requeued.
        if (entry == null || entry.isPending || entry.isRunning || DownloadHelper.isStatusSuccess(entry.mDownloadStatus)) {
            return false;
        }
        addPendingEntry(entry);
        chooseToStart();
        return true;
    }

    synchronized void deleteDownload(long songId, String bitrate, boolean isDeleteTempFile) {
        // Dropping the entry from mEntries means a later getDownloadEntry reloads it from the
        // table if its row still exists.
        DownloadEntry entry = mEntries.remove(key(songId, bitrate));
        if (entry == null) {
            return;
        }
        mPendingEntries.remove(entry);
        entry.isPending = false;
        cancelDownloadThread(entry);
        if (isDeleteTempFile && entry.getSaveName() != null) {
            // The temp file is deleted only when a save name exists, since getTempPath is built
            // from it; the path is computed now and handed to a DeleteTempFileJob on
            // DatabaseThreadPool.
            DatabaseThreadPool.submit(new DeleteTempFileJob(this, getTempPath(entry)));
        }
        chooseToStart();
    }

    /**
     * 内存中没有时从下载表读取
     */
    synchronized DownloadEntry getDownloadEntry(long songId, String bitrate) {
        DownloadEntry entry = mEntries.get(key(songId, bitrate));
        if (entry == null) {
            // A table hit is cached in mEntries, so later calls return the same object; a miss is
            // not cached, and the table is queried again next time.
            entry = loadEntry(songId, bitrate);
            if (entry != null) {
                mEntries.put(key(songId, bitrate), entry);
            }
        }
        return entry;
    }

    private DownloadEntry loadEntry(long songId, String bitrate) {
        Cursor cursor = DBHelper.getInstance(mContext, DBHelper.DATABASE_NAME, DBHelper.DATABASE_VERSION)
                .query(DBConfig.DownloadItemColumns.getContentUri(), null, "song_id=? and bitrate=?",
                        new String[] { String.valueOf(songId), bitrate }, "added_time DESC");
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadEntry entry = new DownloadEntry();
            entry.update(cursor.getInt(cursor.getColumnIndexOrThrow("_id")), string(cursor, "url"),
                    string(cursor, "url_md"), string(cursor, "track_title"), string(cursor, "artist"),
                    string(cursor, "album"), string(cursor, "singer_img"), string(cursor, "lyric_url"),
                    string(cursor, "save_path"), string(cursor, "file_name"), string(cursor, "save_name"),
                    string(cursor, "postfix"), number(cursor, "added_time"), number(cursor, "last_mod"),
                    (int) number(cursor, "visibility"), (int) number(cursor, "control"),
                    (int) number(cursor, "status"), number(cursor, "current_bytes"),
                    number(cursor, "total_bytes"), number(cursor, "scanned") != 0, songId);
            entry.bitrate = bitrate;
            entry.mData = string(cursor, "_data");
            // a row left running or pending by an earlier process counts as paused
            if (entry.mDownloadStatus == STATUS_RUNNING || entry.mDownloadStatus == STATUS_PENDING) {
                entry.mDownloadStatus = STATUS_PAUSED;
            }
            return entry;
        } finally {
            cursor.close();
        }
    }

    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    static String getTempPath(DownloadEntry entry) {
        // Example: save path a/b with save name song gives a/b/song followed by
        // DownloadHelper.TEMP_POSTFIX.
        return entry.getSavePath() + File.separator + entry.getSaveName() + DownloadHelper.TEMP_POSTFIX;
    }

    private void send(int what, DownloadEntry entry, int status) {
        // arg1 carries mId, arg2 the status and obj the entry, which is what
        // DownloadMessageHandler reads; the handler runs on the looper of the thread that built
        // this manager.
        Message message = mHandler.obtainMessage(what, entry.mId, status, entry);
        mHandler.sendMessage(message);
    }

    /**
     * 下载一个任务：从临时文件已有的长度续传，完成后改名为 保存目录/文件名.后缀
     */
    class DownloadTask implements Runnable {
        final DownloadEntry mEntry;
        volatile boolean mStopped;

        DownloadTask(DownloadEntry entry) {
            mEntry = entry;
        }

        @Override
        public void run() {
            DownloadEntry entry = mEntry;
            // actionId ties together the connect begin and end log calls below.
            long actionId = mLogController.beginDlAction(entry);
            File temp = new File(getTempPath(entry));
            HttpURLConnection connection = null;
            InputStream in = null;
            FileOutputStream out = null;
            // ioStatus records which side an IOException came from: it is set to STATUS_FILE_ERROR
            // around disk steps and to STATUS_HTTP_ERROR around network steps, and the catch
            // reports whatever it holds.
            int ioStatus = STATUS_FILE_ERROR;
            try {
                File dir = temp.getParentFile();
                // A save directory that cannot be created counts as a file error, since ioStatus
                // is still STATUS_FILE_ERROR at this point.
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("can not create " + dir);
                }
                // Resume point: the bytes already in the temp file; 300000 bytes on disk becomes a
                // request for Range bytes=300000-.
                long start = temp.exists() ? temp.length() : 0;
                ioStatus = STATUS_HTTP_ERROR;
                mLogController.beginDlConnect(actionId);
                connection = (HttpURLConnection) new URL(entry.mUrl).openConnection();
                connection.setConnectTimeout(20 * 1000);
                connection.setReadTimeout(20 * 1000);
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                // A 206 means the server honoured Range; a 200 means it sent the whole file.
                boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
                mLogController.endDlConnect(actionId, code == HttpURLConnection.HTTP_OK || partial);
                if (code != HttpURLConnection.HTTP_OK && !partial) {
                    fail(STATUS_HTTP_ERROR);
                    return;
                }
                if (!partial) {
                    // The server ignored Range or there was nothing to resume, so writing starts
                    // again from byte 0.
                    start = 0;
                }
                // The total is set only when it is still unknown; start 300000 plus a 700000-byte
                // partial body gives 1000000. getContentLength returns -1 when the length is
                // unknown, which leaves the total unchanged.
                if (entry.mTotalBytes <= 0 && connection.getContentLength() > 0) {
                    entry.mTotalBytes = start + connection.getContentLength();
                }
                in = connection.getInputStream();
                ioStatus = STATUS_FILE_ERROR;
                // Append mode is used only for a 206, so a 200 overwrites the old temp file
                // instead of adding a second copy of the data.
                out = new FileOutputStream(temp, partial);
                ioStatus = STATUS_HTTP_ERROR;
                entry.mCurrentBytes = start;
                byte[] buffer = new byte[DownloadHelper.BUFFER_SIZE];
                long lastBytes = start;
                long lastTime = System.currentTimeMillis();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after each read; once pause or delete sets mStopped, the task
                    // returns without reporting and leaves the partial temp file for a later
                    // resume.
                    if (mStopped) {
                        return;
                    }
                    ioStatus = STATUS_FILE_ERROR;
                    out.write(buffer, 0, n);
                    ioStatus = STATUS_HTTP_ERROR;
                    entry.mCurrentBytes += n;
                    long now = System.currentTimeMillis();
                    // Progress is posted only when more than MIN_PROGRESS_STEP bytes and more than
                    // MIN_PROGRESS_TIME ms have both passed since the last post, which limits
                    // message traffic.
                    if (entry.mCurrentBytes - lastBytes > DownloadHelper.MIN_PROGRESS_STEP
                            && now - lastTime > DownloadHelper.MIN_PROGRESS_TIME) {
                        lastBytes = entry.mCurrentBytes;
                        lastTime = now;
                        send(DownloadHelper.DOWNLOAD_MESSAGE_PROGRESS_CHANGED, entry, STATUS_RUNNING);
                    }
                }
                ioStatus = STATUS_FILE_ERROR;
                // Closed before the rename so every byte is written; setting out to null keeps
                // finally from closing it a second time.
                out.close();
                out = null;
                // The final name is save path, file name, a dot and the postfix, distinct from the
                // temp name, which is built from the save name.
                File target = new File(entry.getSavePath(), entry.getFileName() + "." + entry.getPostFix());
                if (!temp.renameTo(target)) {
                    fail(STATUS_FILE_ERROR);
                    return;
                }
                entry.mData = target.getPath();
                // The bytes actually received become the total, replacing any value taken from
                // Content-Length.
                entry.mTotalBytes = entry.mCurrentBytes;
                entry.mDownloadStatus = STATUS_SUCCESS;
                // Only this path posts FINISH; the handler then writes the row as complete, frees
                // the slot and starts the next pending entry.
                send(DownloadHelper.DOWNLOAD_MESSAGE_PROGRESS_FINISH, entry, STATUS_SUCCESS);
            } catch (IOException e) {
                LogUtil.d(TAG, "download " + entry.mMusicId + " failed : " + e);
                // Reports the status that ioStatus held when the exception was thrown.
                fail(ioStatus);
            } finally {
                close(in);
                close(out);
                // Streams are closed before disconnect; close swallows its own IOException, so
                // every cleanup step runs.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void fail(int status) {
            // a paused or deleted download keeps its state and reports nothing
            if (mStopped) {
                return;
            }
            mEntry.mDownloadStatus = status;
            send(DownloadHelper.DOWNLOAD_MESSAGE_ERROR, mEntry, status);
        }
    }

    /**
     * Close errors are ignored so that cleanup in finally cannot replace the real outcome of the
     * task.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
