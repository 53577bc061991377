/*
 * Receives a decoded image reference or a failure cause from ImageLoader.load.
 */
package com.baidu.image.framework.imageloader;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

public interface ImageResultCallback {
    public void onImageResult(CloseableReference<CloseableImage> imageResult);

    public void onImageFailed(Object error);
}
