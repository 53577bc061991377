/*
 * Starts APK downloads through the system DownloadManager and uses one shared status value to
 * decide whether a new start is allowed. The single instance holds the application context, the
 * last download id and the status. Status 0 means idle and 1 means downloading; 2, which this
 * class sets only through setStatus, also permits a start. Both download methods build the same
 * request and differ only in file name and notification title. startCallbackUpdate uses the same
 * gate but hands the work to an update callback.
 */
package com.baidu.image.utils;

import com.baidu.image.framework.utils.Logger;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.baidu.image.R;

import java.io.File;

public class AppUpdateDownloader {
	
    private Context context;
    /**
     * Id from the most recent enqueue by either download method; each successful start overwrites
     * it.
     */
    private long downloadId;
    // 下载状态，0未下载，1正在下载
    private int status = 0;
    
	private static AppUpdateDownloader instance;
	
	private AppUpdateDownloader(Context context) {
		this.context = context;
	}
	
	public static AppUpdateDownloader getInstance(Context context) {
		if (instance == null) {
			// Only the first call creates the instance, keeping that caller's application context;
			// later calls ignore their argument.
			instance = new AppUpdateDownloader(context.getApplicationContext());
		}
		return instance;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public long getDownloadId() {
		return downloadId;
	}
	
	public int downloadApk(String downloadUrl) {
		// 状态为0或2时可以开始下载
    	if (status == 0 || status == 2) {
    		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 下载设置，指定下载网络
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            // 设置通知栏显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // A null directory means external storage is unavailable, so the method stops with
            // status 0 before anything is enqueued.
            File file = context.getExternalFilesDir("apk");
            if (file == null) {
                status = 0;
                return status;
            }
            if (!file.exists()) {
                file.mkdirs();
            } else if (file.isFile()) {
                file.delete();
                file.mkdir();
            }
            // setDestinationInExternalFilesDir throws IllegalStateException when the external
            // files directory cannot be found or created; that case is logged and leaves status 0.
            try {
				request.setDestinationInExternalFilesDir(context, "apk", context.getPackageName() + ".apk");
				request.setTitle(context.getResources().getString(R.string.update_notify_titile));
                downloadId = downloadManager.enqueue(request);
                status = 1;
            } catch(IllegalStateException e) {
                Logger.errorToFile("UpdateManager", e.getMessage());
                status = 0;
            }
    	}
        // Returns 1 after a successful enqueue and 0 after a failure. It also returns 1 when a
        // download was already running, and then no new request is made.
        return status;
	}
	
	public int downloadAdApk(String downloadUrl, String adName) {
		// 状态为0或2时可以开始下载
    	if (status == 0 || status == 2) {
    		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 下载设置，指定下载网络
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            // 设置通知栏显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            File file = context.getExternalFilesDir("apk");
            if (file == null) {
                status = 0;
                return status;
            }
            if (!file.exists()) {
                file.mkdirs();
            } else if (file.isFile()) {
                file.delete();
                file.mkdir();
            }
            try {
				// The separate _ad.apk name keeps an ad download from overwriting the update APK
				// in the same directory.
				request.setDestinationInExternalFilesDir(context, "apk", context.getPackageName() + "_ad.apk");
				// adName is passed as the argument for the format in the ad_download_tip string.
				request.setTitle(String.format(context.getResources().getString(R.string.ad_download_tip), adName));
                downloadId = downloadManager.enqueue(request);
                status = 1;
            } catch(IllegalStateException e) {
                Logger.errorToFile("UpdateManager", e.getMessage());
                status = 0;
            }
    	}
        return status;
	}
	
	public int startCallbackUpdate(com.baidu.clientupdate.a_2 updateCallback, com.baidu.clientupdate.b.b info,
			com.baidu.clientupdate.b.c source, String extra) {
		// The same gate as the downloads applies: the callback runs and status becomes 1 only from
		// 0 or 2, otherwise the current status comes back unchanged.
		if (status == 0 || status == 2) {
			updateCallback.a(info, extra);
			status = 1;
		}
        return status;
	}
}
