/*
 * Runs on the handler thread. It builds a SurfaceTexture on the grabber's fixed texture id, sizes
 * its buffer to the current frame size, and passes it to the backend's setup.
 */
package com.baidu.video.processing.grabber;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;

class InitTextureTask implements Runnable {
    final FrameGrabber grabber;

    InitTextureTask(FrameGrabber frameGrabber) {
        this.grabber = frameGrabber;
    }

    @Override
    @TargetApi(15)
    public void run() {
        SurfaceTexture texture = new SurfaceTexture(this.grabber.textureId);
        texture.setDefaultBufferSize(this.grabber.width, this.grabber.height);
        this.grabber.backend.setup(texture);
    }
}
