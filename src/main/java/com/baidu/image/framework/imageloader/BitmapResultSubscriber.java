/*
 * Adapts a Fresco bitmap data source to BitmapLoadCallback, passing the bitmap on success and the
 * data source's failure cause on failure.
 */
package com.baidu.image.framework.imageloader;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class BitmapResultSubscriber extends BaseBitmapDataSubscriber {

    final FrescoImageLoader loader;
    final BitmapLoadCallback callback;

    BitmapResultSubscriber(FrescoImageLoader loader, BitmapLoadCallback callback) {
        this.loader =  loader;
        this.callback = callback;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        callback.onBitmapLoaded(bitmap);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        callback.onLoadFailed(dataSource.getFailureCause());
    }
}
