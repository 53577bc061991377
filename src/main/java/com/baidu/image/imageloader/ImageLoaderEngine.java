/*
 * Contract behind the facade's static methods; the facade holds one implementation and routes
 * every call to it.
 */
package com.baidu.image.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Backend behind the ImageLoaderFacade facade. Each facade method forwards to exactly one method here.
 */
public interface ImageLoaderEngine {
    /**
     * Called by the facade after its image directory exists; if it throws, the facade's
     * initialized flag stays false.
     */
    void init(Context context, File cacheDir);

    /**
     * animate is the facade's defaultAnimate from the displayImage overloads and false from
     * displayImageNoCache.
     */
    @Deprecated
    void displayWithOptions(String imageUri, View imageView,
                            SimpleLoadListener listener, int emptyImageResId, boolean memoryCache,
                            boolean animate, ImageSize imageSize);

    void display(DisplayRequest displayRequest);

    void cancelDisplay(View imageView);

    void downloadFile(String imageUri, BitmapCallback callback);

    void addErrorListener(LoadErrorListener listener);

    File getCacheFile(String imageUri);

    Bitmap loadBitmap(String imageUri);

    void prefetch(String imageUri, ImageResultCallback listener);

    void prefetchWithExecutor(String imageUri, ImageResultCallback listener, Executor executor);

    void setHostReplacements(Map<String, String> hostReplacements);
}
