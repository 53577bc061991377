/*
 * Adapts a Fresco subscription for decoded images to an ImageResultCallback; prefetch and
 * prefetchWithExecutor use it on the executor they choose.
 */
package com.baidu.image.imageloader;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

class ImageResultSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    final ImageLoader owner;
    final ImageResultCallback callback;

    ImageResultSubscriber(ImageLoader owner, ImageResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // The reference from getResult is handed over as it is, and nothing here closes it.
        this.callback.onResult(dataSource.getResult());
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        // The callback receives the failure cause, which may be any object rather than only a
        // Throwable.
        this.callback.onError(dataSource.getFailureCause());
    }
}
