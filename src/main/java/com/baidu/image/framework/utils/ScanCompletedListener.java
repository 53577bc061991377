/*
 * No-op completion callback that FileHelper.scanMediaFile passes to
 * MediaScannerConnection.scanFile.
 */
package com.baidu.image.framework.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String filePath, Uri uri) {
    }
}
