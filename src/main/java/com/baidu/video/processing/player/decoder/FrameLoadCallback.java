/*
 * Routes an asynchronous image-loader result back into FrameDecoder, together with the frame index
 * the request was made for.
 */
package com.baidu.video.processing.player.decoder;

import com.baidu.image.imageloader.ImageResultCallback;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

class FrameLoadCallback implements ImageResultCallback {
    final FrameDecoder decoder;
    final int index;

    FrameLoadCallback(FrameDecoder frameDecoder, int i) {
        this.decoder = frameDecoder;
        this.index = i;
    }

    @Override
    public void onResult(CloseableReference<CloseableImage> closeableReference) {
        this.decoder.storeFrame(this.index, closeableReference);
    }

    @Override
    public void onError(Object o) {
        // A failed load still calls storeFrame, which clears the index's pending mark and, unless
        // the decoder is released, queues a frame that holds a null reference.
        this.decoder.storeFrame(this.index, (CloseableReference) null);
    }
}
