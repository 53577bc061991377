/*
 * Operations that ImageLoader forwards to its engine: setup, displaying and clearing views, cache
 * lookups, and view-free loads with either a Bitmap or an image-reference callback.
 */
package com.baidu.image.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

/**
 * 图片加载引擎接口
 */
public interface ImageLoaderEngine {


    public void init(Context appContext);


    /**
     * @param view
     *            清除view上的控件
     */
    public void clearView(View view);

    /**
     * A null listener is allowed; in FrescoImageLoader, a limitSize with a zero side means no
     * resizing.
     */
    public void displayWithOptions(String resUrl, View target,
            ImageLoadCallbacks listener, int placeholderResId,
            boolean fadeEnabled, boolean autoPlay,
            ImageSize limitSize);
    /**
     * @return 返回原图缓存文件
     */
    public File getCachedFile(String resUrl);

    public Bitmap getCachedBitmap(String resUrl);

    public void load(String imageUri, BitmapLoadCallback callback);

    public void load(String imageUri, ImageResultCallback callback);
}
