/*
 * Handles each decoded frame on the surface texture: draws it and reads it into a pooled bitmap.
 * The bitmap then either goes back to the pool or is passed to SaveFrameTask with the next file
 * index.
 */
package com.baidu.video.processing.grabber;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Log;

import com.baidu.video.processing.ProcessingState;

import java.util.concurrent.LinkedBlockingDeque;

class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    final FrameGrabber grabber;
    /**
     * frameNumber counts every handled frame and feeds the sampler. saveIndex counts the frames
     * sent to be saved.
     */
    int frameNumber;
    final LinkedBlockingDeque deque;
    final int frameTexture;
    int saveIndex;

    FrameListener(FrameGrabber frameGrabber, LinkedBlockingDeque deque, int frameTexture) {
        this.grabber = frameGrabber;
        this.deque = deque;
        this.frameTexture = frameTexture;
        this.frameNumber = 0;
        this.saveIndex = 0;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // After a cancel the frame is not read, but a token is still pushed to the decoder's
        // deque.
        if (!ProcessingState.isCurrentPart(this.grabber.part)) {
            this.deque.push(Integer.valueOf(1));
            return;
        }
        Log.i("FrameGrabber", "onFrameAvailable " + this.frameNumber + "&saveIndex=" + this.saveIndex);
        this.grabber.currentFrame = null;
        try {
            this.grabber.backend.drawFrame(this.grabber.surfaceTexture, this.frameTexture);
            this.grabber.currentFrame = this.grabber.bitmapPool.take();
            this.grabber.backend.readPixels(this.grabber.width, this.grabber.height, this.grabber.currentFrame);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The token is pushed once the pixels are read and before the save decision, so the
        // decoder can move on while the bitmap is saved.
        this.deque.push(Integer.valueOf(1));
        if (this.grabber.currentFrame == null || !this.grabber.sampler.shouldSaveFrame(this.frameNumber)) {
            try {
                this.grabber.bitmapPool.push(this.grabber.currentFrame);
            } catch (Throwable e2) {
                Log.i("FrameGrabber", "push " + this.grabber.bitmapPool + "&mBitmap=" + this.grabber.currentFrame);
            }
        } else {
            Bitmap bmp = this.grabber.currentFrame;
            // Clamped to maxFrames, so every surplus frame writes the same last file. With
            // maxFrames 20, a saveIndex of 25 still writes index 20.
            int index = Math.min(this.saveIndex, this.grabber.maxFrames);
            FrameGrabber.executor.execute(new SaveFrameTask(this, bmp, index));
            this.saveIndex = this.saveIndex + 1;
        }
        this.frameNumber++;
    }
}
