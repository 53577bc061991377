/*
 * Handles download events posted to this handler. Each message carries a download id in arg1, a
 * status in arg2 and a DownloadEntry in obj. On a finish event, it stops the entry's thread and,
 * when a controller is set, marks the matching download row as complete in the database and
 * notifies the controller. It then calls chooseToStart and closes the download log as a success.
 * On an error event, it stops the thread, reports the status, stores the entry's partial progress
 * under that status and closes the log as a failure.
 */
package com.baidu.music.download;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.baidu.music.model.DownloadEntry;
import com.baidu.music.util.LogUtil;

class DownloadMessageHandler extends Handler
{
    final DownloadThreadManager manager;

    DownloadMessageHandler(DownloadThreadManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message)
    {
        // arg1 is used only in the progress log line; the other branches read ids from the entry
        // itself.
        int downloadId = message.arg1;
        // arg2 matters only for DOWNLOAD_MESSAGE_ERROR, where it is both reported to the
        // controller and written to the status column.
        int status = message.arg2;
        DownloadEntry entry;
        try
        {
            entry = (DownloadEntry)message.obj;
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
            LogUtil.e("DownloadThreadManager", "ClassCastException DownloadInfo : " + e.getMessage());
            // A wrong payload leaves entry null; the progress branch still passes that null on to
            // the controller.
            entry = null;
        }
        switch (message.what)
        {
        case DownloadHelper.DOWNLOAD_MESSAGE_DATA_CHANGED:
            LogUtil.d("DownloadThreadManager", "++ handle DOWNLOAD_MESSAGE_DATA_CHANGED,");
            break;
        case DownloadHelper.DOWNLOAD_MESSAGE_PROGRESS_CHANGED:
            LogUtil.d("DownloadThreadManager", "++ handle DOWNLOAD_MESSAGE_PROGRESS_CHANGED,downloadId:" + downloadId);
            // Without a controller, progress events are dropped; the finish branch also skips its
            // database write in that case, while the error branch writes regardless.
            if (this.manager.mDownloadController != null)
                this.manager.mDownloadController.onDownloadProgressChanged(entry);
            break;
        case DownloadHelper.DOWNLOAD_MESSAGE_PROGRESS_FINISH:
        {
            LogUtil.d("DownloadThreadManager", " handle DOWNLOAD_MESSAGE_PROGRESS_FINISH id : " + entry.mMusicId + "mData=" + entry.mData);
            this.manager.cancelDownloadThread(entry);
            if (this.manager.mDownloadController != null)
            {
                // The row is keyed by song id plus bitrate, so a song id of 123 and a bitrate of
                // 128 give the clause "song_id = 123 AND bitrate = 128".
                String songIdClause = " = " + entry.mMusicId;
                String bitrateClause = " = " + entry.bitrate;
                ContentValues values = new ContentValues();
                // current_bytes is set to the total, not to mCurrentBytes, so the stored progress
                // reads as exactly complete.
                values.put("current_bytes", Long.valueOf(entry.mTotalBytes));
                values.put("total_bytes", Long.valueOf(entry.mTotalBytes));
                values.put("_data", entry.mData);
                values.put("postfix", entry.mPostFix);
                values.put("status", Integer.valueOf(DownloadThreadManager.STATUS_SUCCESS));
                DownloadController.updateDownloadStatus(values, "song_id" + songIdClause + " AND bitrate" + bitrateClause);
                this.manager.mDownloadController.onDownloadDataChanged(entry, entry.getDownloadStatus());
                this.manager.mDownloadController.onDownloadProgressChanged(entry);
            }
            // This runs after the finished thread is cancelled and whether or not a controller
            // exists.
            this.manager.chooseToStart();
            DownloadEntry finishedEntry = (DownloadEntry)message.obj;
            // The true flag records a successful download; the error branch passes false.
            this.manager.mLogController.endDlAction(finishedEntry.mMusicId, true);
            this.manager.mLogController.sendDlLog(finishedEntry.mMusicId);
            break;
        }
        case DownloadHelper.DOWNLOAD_MESSAGE_ERROR:
        {
            // The thread is cancelled before the status is reported or stored, matching the finish
            // branch.
            this.manager.cancelDownloadThread(entry);
            if (this.manager.mDownloadController != null)
                this.manager.mDownloadController.onDownloadDataChanged(entry, status);
            String songIdClause = " = " + entry.mMusicId;
            String bitrateClause = " = " + entry.bitrate;
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(status));
            values.put("current_bytes", Long.valueOf(entry.mCurrentBytes));
            values.put("total_bytes", Long.valueOf(entry.mTotalBytes));
            values.put("_data", entry.mData);
            values.put("postfix", entry.mPostFix);
            DownloadController.updateDownloadStatus(values, "song_id" + songIdClause + " AND bitrate" + bitrateClause);
            DownloadEntry failedEntry = (DownloadEntry)message.obj;
            this.manager.mLogController.endDlAction(failedEntry.mMusicId, false);
            this.manager.mLogController.sendDlLog(failedEntry.mMusicId);
            break;
        }
        default:
            break;
        }
    }
}
