/*
 * Adapts a Fresco bitmap subscription to a BitmapCallback, passing on either the decoded bitmap or
 * the data source's failure cause.
 */
package com.baidu.image.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

class BitmapSubscriber extends BaseBitmapDataSubscriber {
    final ImageLoader owner;
    final BitmapCallback callback;

    BitmapSubscriber(ImageLoader owner, BitmapCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onNewResultImpl(@Nullable Bitmap bitmap) {
        // The base subscriber releases the image once this returns, so a callback that keeps the
        // bitmap must copy it.
        this.callback.onBitmap(bitmap);
    }

    @Override
    public void onFailureImpl(DataSource dataSource) {
        this.callback.onError(dataSource.getFailureCause());
    }
}
