/*
 * Receives download-task callbacks for MediaListActivity and mirrors them in a status-bar
 * notification tagged with the request's query string. Progress updates redraw the activity's
 * RemoteViews and post an ongoing notification, while completion, error and cancel remove it. If
 * the stored record is marked STATUS_FINISHED when the download completes, its extracted
 * index.html opens in MediaViewActivity. An error also shows a message on the UI thread.
 */
package com.baidu.android.pushservice.richmedia;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.baidu.android.pushservice.util.PushDatabase;

import java.io.File;

class MediaDownloadListener implements MediaDownloadCallback {
    final MediaListActivity activity;

    MediaDownloadListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(MediaDownloadTask task) {
        // no operation now
    }

    @Override
    public void onProgress(MediaDownloadTask task, DownloadProgress progress) {
        // The query string is the notification tag, so each URL gets its own notification, and the
        // cancel calls below find it with the same tag and id 0.
        String urlString = task.request.getQuery();
        // Nothing is drawn when current equals total, so this path never shows a full bar.
        if (progress.current != progress.total) {
            if (activity.remoteViews != null) {
                // Percent done, truncated: 512 of 2048 bytes gives 25.
                int progressRatio = (int) (progress.current * 100.0 / progress.total);

                activity.remoteViews.setTextViewText(activity.progressTextId, progressRatio + "%");
                activity.remoteViews.setTextViewText(activity.urlTextId, urlString);
                activity.remoteViews.setProgressBar(activity.progressBarId, 100, progressRatio, false);
                activity.remoteViews.setImageViewResource(activity.iconImageId, android.R.drawable.stat_sys_download);

                Notification notification;
                // Notification.Builder.build exists from API 16 (JELLY_BEAN); older systems use
                // the constructor instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification = new Notification.Builder(activity).setSmallIcon(
                            android.R.drawable.stat_sys_download).setWhen(System.currentTimeMillis()).build();
                } else {
                    notification = new Notification(android.R.drawable.stat_sys_download, null,
                            System.currentTimeMillis());
                }
                notification.contentView = activity.remoteViews;
                notification.contentIntent = PendingIntent.getActivity(activity, 0, new Intent(), 0);
                // NO_CLEAR together with ONGOING_EVENT keeps the user from swiping the
                // notification away while the download runs.
                notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
                notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;

                activity.notificationManager.notify(urlString, 0, notification);
            }
        }
    }

    @Override
    public void onComplete(MediaDownloadTask task, DownloadResult result) {
        String urlString = task.request.getQuery();

        activity.notificationManager.cancel(urlString, 0);

        PushDatabase.FileDownloadInfo fileInfo = PushDatabase.getFileDownloadInfo(activity, urlString);
        if (fileInfo != null && fileInfo.downloadStatus == MediaDownloadTask.STATUS_FINISHED) {
            String filePath = fileInfo.savePath;
            String fileName = fileInfo.fileName;
            if (fileName.length() > 0) {
                // Points at index.html inside a folder named after the file without its extension:
                // save path /sdcard/media with file news.zip gives /sdcard/media/news/index.html.
                filePath = filePath + "/" + fileName.substring(0, fileName.lastIndexOf(".")) + "/" + "index.html";

                // open a activity
                Intent myIntent = new Intent();
                myIntent.setClass(activity, MediaViewActivity.class);
                myIntent.setData(Uri.fromFile(new File(filePath)));
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
            }
        }
    }

    @Override
    public void onError(MediaDownloadTask task, Throwable error) {
        String urlString = task.request.getQuery();
        activity.notificationManager.cancel(urlString, 0);

        // The error message goes through runOnUiThread because views may only be touched on the UI
        // thread.
        activity.runOnUiThread(new ShowErrorRunnable(this));
    }

    @Override
    public void onCancel(MediaDownloadTask task) {
        String urlString = task.request.getQuery();
        activity.notificationManager.cancel(urlString, 0);
    }
}
