package com.baidu.image.presenter;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.baidu.image.framework.utils.Logger;

/**
 * Called when the media scanner has indexed the copy that SaveVideoOperation made; it only logs.
 */
final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ARPreviewPresenter.SaveVideoOperation operation;

    ScanCompletedListener(ARPreviewPresenter.SaveVideoOperation operation) {
        this.operation = operation;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.debug(operation.getKey(), "scanned " + path + " from " + operation.getVideoPath());
    }
}
