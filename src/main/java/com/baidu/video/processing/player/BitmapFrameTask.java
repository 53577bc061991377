/*
 * Runnable that shows one decoded frame in the player's photo view: it turns the held image
 * reference into a bitmap and passes it to setPhoto with false as the second argument.
 */
package com.baidu.video.processing.player;

import android.graphics.Bitmap;

import com.baidu.video.processing.player.decoder.DecodedFrame;
import com.baidu.video.processing.player.opengl.PhotoImage;
import com.facebook.common.references.CloseableReference;

class BitmapFrameTask implements Runnable {
    final VideoPlayController player;
    final CloseableReference reference;

    BitmapFrameTask(VideoPlayController videoPlayController, CloseableReference closeableReference) {
        this.player = videoPlayController;
        this.reference = closeableReference;
    }

    @Override
    public void run() {
        Bitmap bitmap = DecodedFrame.toBitmap(this.reference);
        // A null reference, a non-bitmap image or a recycled bitmap leaves the photo view
        // unchanged.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.player.photoView.setPhoto(PhotoImage.create(bitmap), false);
        }
    }
}
