/*
 * Starts the ad's APK download through the shared downloader when the comment adapter holds ad
 * info, showing a toast that matches the downloader's status.
 */
package com.baidu.image.detail;

import android.view.View;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.utils.AppUpdateDownloader;
import com.baidu.image.widget.BIToast;

class AdDownloadClickListener implements View.OnClickListener {

    final ImageDetailHeader.CommentAdapter adapter;

    AdDownloadClickListener(ImageDetailHeader.CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // With no ad info there is nothing to download, so the click is ignored.
        if (adapter.adInfo == null) {
            return;
        }
        AppUpdateDownloader downloader = AppUpdateDownloader.getInstance(adapter.outer.context);
        // Status 0 or 2 shows the download toast and starts a new download; status 1 only shows
        // the downloading toast, and any other status does nothing.
        if (downloader.getStatus() != 2 && downloader.getStatus() != 0) {
            if (downloader.getStatus() == 1) {
                BIToast.makeText(adapter.outer.context, R.string.update_toast_downloading, Toast.LENGTH_LONG).show();
            }
        } else {
            BIToast.makeText(adapter.outer.context, R.string.update_toast_download, Toast.LENGTH_LONG).show();
            downloader.downloadAdApk(adapter.adInfo.getAdUrlWise(), adapter.adInfo.getAdTitle());
        }
    }

}
