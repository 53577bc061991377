/*
 * Receives media-scan completion callbacks for an UploadVideoOperation but ignores them,
 * discarding both the scanned path and the URI.
 */
package com.baidu.image.operation;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final UploadVideoOperation owner;

    MediaScanCompletedListener(UploadVideoOperation owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
