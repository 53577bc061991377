/*
 * Receives the image loader's result for one sequence frame. A loaded reference is stored in the
 * cache, or closed at once if the cache has already been released. A null result is ignored, and
 * errors are only logged with the frame's URI.
 */
package com.baidu.image.augmentedreality;

import android.support.annotation.Nullable;
import android.util.Log;

import com.baidu.image.imageloader.ImageResultCallback;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableImage;

class FrameFetchCallback implements ImageResultCallback {

    final FrameLoader loader;
    final int frameIndex;
    final String uri;


    FrameFetchCallback(FrameLoader loader, int frameIndex, String retryUri) {
        this.loader = loader;
        this.frameIndex = frameIndex;
        this.uri = retryUri;
    }

    @Override
    public void onResult(@Nullable CloseableReference<CloseableImage> reference) {
        if (reference != null) {
            if (loader.cache.released) {
                // 本来要缓存的，但是由于加载的耗时，此时已经被释放了，所以需要及时处理。
                reference.close();
            } else {
                // Replacing an entry closes the old reference, so each index holds at most one
                // open reference.
                CloseableReference<CloseableImage> old = loader.cache.imageCache.put(frameIndex, reference);
                if (old != null) old.close();
            }
        }
    }

    @Override
    public void onError(Object o) {
        Log.d("ARRenderer", "fetchImageFailure: " + uri + " " + o);
    }

}
