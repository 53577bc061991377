/*
 * Callback contract that receives a decoded bitmap, which may be null, or the cause of a load
 * failure.
 */
package com.baidu.image.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

public interface BitmapCallback {
    void onBitmap(@Nullable Bitmap bitmap);
    void onError(Object error);
}
