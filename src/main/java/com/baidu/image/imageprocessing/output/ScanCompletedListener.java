/*
 * Receives media-scanner completion callbacks and ignores both the scanned path and the URI.
 */
package com.baidu.image.imageprocessing.output;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
