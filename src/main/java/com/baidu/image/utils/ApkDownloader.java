/*
 * Keeps one process-wide downloader that queues an APK download with the system DownloadManager
 * and remembers its request id and a numeric status. getInstance creates the instance on its first
 * call and keeps only the application context of the Context passed in. startDownload queues a
 * request only while status is 0 or 2, then sets status to 1. Once status is 1, later calls return
 * 1 without queuing again until someone calls setStatus.
 */
package com.baidu.image.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.baidu.image.R;

/**
 * APK下载器，可以下载并管理APK下载过程。
 *
 */
public class ApkDownloader {

    /** Singleton instance. */
    private static ApkDownloader instance;

    private Context context;

    /**
     * Starts at 0; only startDownload (which sets 1) and setStatus change it.
     */
    private int status = 0;
    /**
     * Holds the id that DownloadManager.enqueue returned for the last queued request; it is 0
     * until then.
     */
    private long downloadId;

    private ApkDownloader(Context context) {
        this.context = context;
    }

    /** 
     * 获取ApkDownloader实例
     */
    public static ApkDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloader(context.getApplicationContext());
        }
        
        return instance;
    }

    public int getStatus() {
        return status;
    }

    /** 
     * 设置下载状态，点击取消下载时，需要重置为默认值，否则会阻碍再次下载。 
     */
    public void setStatus(int status) {
        this.status = status;
    }
    
    public long getDownloadId() {
        return downloadId;
    }

    /**
     * 启动下载
     */
    public int startDownload(String url) {
        if (status == 0 || status == 2) {
            DownloadManager manager = (DownloadManager) context.getSystemService(
                    Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file goes to the app's external files directory under "apk" and is named after
            // the package, e.g. com.baidu.image.apk.
            request.setDestinationInExternalFilesDir(context,
                    "apk",
                    context.getPackageName() + ".apk");
            request.setTitle(context.getResources()
                    .getString(R.string.update_notify_titile));

            downloadId = manager.enqueue(request);
            status = 1;

        }

        // Returns 1 when a request was just queued or one was already marked as running; otherwise
        // it returns whatever value setStatus last stored.
        return status;
    }
}
