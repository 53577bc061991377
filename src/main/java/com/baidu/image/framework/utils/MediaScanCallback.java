/*
 * Completion listener for scanMediaFile's media scans; it ignores each result.
 */
package com.baidu.image.framework.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
