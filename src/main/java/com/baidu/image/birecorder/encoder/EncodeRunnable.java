package com.baidu.image.birecorder.encoder;

import com.baidu.image.birecorder.model.FrameBuffer;

class EncodeRunnable implements Runnable {
    final ImageEncoder encoder;

    EncodeRunnable(ImageEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void run() {
        // Saves one queued frame, then returns it to the cache; recycleFrame also receives null
        // when nothing was queued.
        FrameBuffer buffer = encoder.frameCache.pollFrame();
        if (buffer != null) {
            encoder.saveFrame(buffer);
        }
        encoder.frameCache.recycleFrame(buffer);
    }
}
