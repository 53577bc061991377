/*
 * Writes one kept frame as a JPEG named by frameOffset plus its index, posts the matching time as
 * extraction progress, and returns the bitmap to the pool.
 */
package com.baidu.video.processing.grabber;

import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.image.utils.BitmapUtils;
import com.baidu.video.processing.operation.ExtractVideoFramesProcess;

import java.io.File;

class SaveFrameTask implements Runnable {
    final Bitmap bitmap;
    final int index;
    final FrameListener listener;

    SaveFrameTask(FrameListener frameListener, Bitmap bitmap, int index) {
        this.listener = frameListener;
        this.bitmap = bitmap;
        this.index = index;
    }

    @Override
    public void run() {
        if (this.bitmap != null) {
            int frameIndex = this.listener.grabber.frameOffset + this.index;
            BitmapUtils.saveAsJpeg(this.bitmap, new File(this.listener.grabber.framesDir, "frames_video_" + frameIndex + ".jpg"));
            Log.i("FrameGrabber", "saveBitmap " + this.index);
            // Uses integer math: frame 46 at 30 fps gives 46000 / 30 = 1533 ms.
            long time = frameIndex * 1000 / this.listener.grabber.part.getFrameRate();
            ExtractVideoFramesProcess.post(this.listener.grabber.part, time, true);
            this.listener.grabber.bitmapPool.push(this.bitmap);
        }
    }
}
