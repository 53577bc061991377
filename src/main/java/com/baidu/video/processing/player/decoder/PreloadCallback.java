/*
 * Completion callback for disk preloads that only logs success or failure with the file path; the
 * bitmap it receives is not kept.
 */
package com.baidu.video.processing.player.decoder;

import android.graphics.Bitmap;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.imageloader.BitmapCallback;

final class PreloadCallback implements BitmapCallback {
    final String path;

    PreloadCallback(String path) {
        this.path = path;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        PerfTracer.log("[MovieDecoder]preLoadBitmap onSuccess, end from disk:" + this.path);
    }

    @Override
    public void onError(Object o) {
        PerfTracer.log("[MovieDecoder]preLoadBitmap onFailure, end from disk:" + this.path);
    }
}
