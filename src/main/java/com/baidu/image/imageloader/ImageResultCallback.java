/*
 * Receives the pipeline's decoded-image reference, which may be null, or the failure cause when a
 * prefetch fails.
 */
package com.baidu.image.imageloader;

import android.support.annotation.Nullable;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

public interface ImageResultCallback {
    void onResult(@Nullable CloseableReference<CloseableImage> result);

    void onError(Object error);
}
