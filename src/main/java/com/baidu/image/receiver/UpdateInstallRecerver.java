/*
 * Handles a download broadcast by looking up, in DownloadManager, the download id held by
 * ApkDownloader. On success it opens the package installer on the downloaded file and sets the
 * downloader status to 2. A failed download is removed and the status reset to 0. Paused, pending
 * and running states are only logged, and a toast is shown if the download service is unavailable.
 */
package com.baidu.image.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.utils.ApkDownloader;

public class UpdateInstallRecerver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        ApkDownloader apkdl = ApkDownloader.getInstance(context);
        // The query uses the id held by ApkDownloader, not an id taken from the broadcast.
        Long downloadId = ApkDownloader.getInstance(context).getDownloadId();

        DownloadManager.Query query = new DownloadManager.Query();
        intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        // Filtering by a single id means the cursor holds at most one row.
        query.setFilterById(downloadId);
        if (downloadManager == null) {
            BIToast.makeToast(context,
                    context.getString(R.string.update_storage_not_enogh),
                    -1, 1, true);
        } else {
            Cursor c = downloadManager.query(query);
            // moveToFirst returns false on an empty cursor, for example when the id was already
            // removed. In that case only the cursor is closed.
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Logger.debug("UpdateInstallRecerver", "STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Logger.debug("UpdateInstallRecerver", "STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Logger.debug("UpdateInstallRecerver", "STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.debug("UpdateInstallRecerver", "下载完成");
                    // ACTION_VIEW with the package-archive MIME type hands the APK to the system
                    // installer. NEW_TASK is needed because a receiver context has no task.
                    Intent install = new Intent(Intent.ACTION_VIEW);

                    Uri downloadFileUri = downloadManager
                            .getUriForDownloadedFile(downloadId);
                    install.setDataAndType(downloadFileUri,
                            "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                    apkdl.setStatus(2);
                    break;
                case DownloadManager.STATUS_FAILED:

                    Logger.debug("UpdateInstallRecerver", "STATUS_FAILED");

                    // The failed entry is removed and the status set back to 0. The code then
                    // falls through to default, which only breaks.
                    downloadManager.remove(downloadId);
                    apkdl.setStatus(0);
                default:
                    break;
                }
            }
            // The cursor is closed whether or not a row was found.
            if (c != null) {
                c.close();
            }
        }
    }
}
