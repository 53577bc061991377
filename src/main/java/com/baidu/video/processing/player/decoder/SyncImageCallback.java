/*
 * Completes a blocking load by storing the loader's result in the waitable value that
 * loadReference waits on. The path is used only in log messages.
 */
package com.baidu.video.processing.player.decoder;

import com.baidu.image.framework.statistics.trace.PerfTracer;
import com.baidu.image.imageloader.ImageResultCallback;
import com.baidu.image.utils.MainThreadUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

final class SyncImageCallback implements ImageResultCallback {
    final MainThreadUtils.WaitableValue value;
    final String path;

    SyncImageCallback(MainThreadUtils.WaitableValue value, String path) {
        this.value = value;
        this.path = path;
    }

    @Override
    public void onResult(CloseableReference<CloseableImage> closeableReference) {
        // The reference is handed over unchanged, and the code that reads the value takes
        // ownership of it.
        this.value.setValue(closeableReference);
        PerfTracer.log("[MovieDecoder]onSuccess, loadBitmap, end:" + this.path);
    }

    @Override
    public void onError(Object o) {
        // Storing null on error still completes the value, so a failed load reaches
        // loadReference's caller as a null reference.
        this.value.setValue(null);
        PerfTracer.log("[MovieDecoder]onFailure, loadBitmap, end:" + this.path);
    }
}
