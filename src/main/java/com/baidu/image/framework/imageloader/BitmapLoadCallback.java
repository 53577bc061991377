/*
 * Success-or-failure callback for a Bitmap fetched through ImageLoader.load.
 */
package com.baidu.image.framework.imageloader;

import android.graphics.Bitmap;

/**
 * bitmap回调
 */
public interface BitmapLoadCallback {
    public void onBitmapLoaded(Bitmap bitmap);

    public void onLoadFailed(Object error);
}
