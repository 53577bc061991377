/*
 * Pairs a frame index with a reference-counted image, so queued frames can be matched by index and
 * their memory released through close.
 */
package com.baidu.video.processing.player.decoder;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

public class DecodedFrame {
    public int index;
    public CloseableReference<CloseableImage> reference;

    public Bitmap getBitmap() {
        return toBitmap(this.reference);
    }

    public void close() {
        CloseableReference.closeSafely(this.reference);
    }

    public static Bitmap toBitmap(CloseableReference<CloseableImage> closeableReference) {
        // Returns null for a null reference or when the held image is not a bitmap.
        if (closeableReference == null || !(closeableReference.get() instanceof CloseableBitmap)) {
            return null;
        }
        return ((CloseableBitmap) closeableReference.get()).getUnderlyingBitmap();
    }

    /**
     * The clone is a separate reference that the caller must close; this frame still owns its own
     * reference.
     */
    public CloseableReference<CloseableImage> cloneReference() {
        return this.reference != null ? this.reference.clone() : null;
    }
}
