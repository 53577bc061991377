/*
 * Handles a tap on a comment list's ad download control. It checks the shared downloader's status,
 * then either toasts and starts downloading the ad's URL under its title, or only shows a toast.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.R;
import com.baidu.image.utils.ApkDownloader;
import com.baidu.image.widget.BIToast;

class AdDownloadClickListener implements View.OnClickListener {
    final BaseImageDetailPresenter.CommentAdapter adapter;

    AdDownloadClickListener(BaseImageDetailPresenter.CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ApkDownloader downloader = ApkDownloader.getInstance(this.adapter.presenter.context);
        // Status 0 or 2 starts a download and status 1 only toasts, so any other status makes the
        // tap do nothing.
        if (downloader.getStatus() == 2 || downloader.getStatus() == 0) {
            BIToast.makeText(this.adapter.presenter.context, R.string.update_toast_download, 1).show();
            downloader.startDownloadWithTip(this.adapter.adInfo.getAdUrlWise(), this.adapter.adInfo.getAdTitle());
        } else if (downloader.getStatus() == 1) {
            BIToast.makeText(this.adapter.presenter.context, R.string.update_toast_downloading, 1).show();
        }
    }
}
