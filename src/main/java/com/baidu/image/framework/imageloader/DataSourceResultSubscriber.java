/*
 * Adapts a Fresco decoded-image data source to ImageResultCallback. FrescoImageLoader subscribes
 * it on the UI-thread executor, so both callbacks run on the main thread.
 */
package com.baidu.image.framework.imageloader;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

class DataSourceResultSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    final FrescoImageLoader loader;
    final ImageResultCallback callback;

    DataSourceResultSubscriber(FrescoImageLoader loader, ImageResultCallback callback) {
        this.loader =  loader;
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // getResult hands out a fresh reference that the callback owns and must close; it can be
        // null when the source holds no result.
        callback.onImageResult(dataSource.getResult());
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        callback.onImageFailed(dataSource.getFailureCause());
    }
}
