/*
 * Static facade that forwards every call to one ImageLoaderEngine, a FrescoImageLoader created in
 * the static initializer. init must run before display, load, cache or eviction calls, since those
 * reach Fresco. The display overloads fill in defaults (no placeholder, fade on, no size limit)
 * and end in engine.displayWithOptions. The size helpers derive limit sizes from the screen.
 */
package com.baidu.image.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.baidu.image.framework.utils.FileDirUtils;
import com.baidu.image.framework.utils.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;

public class ImageLoader {

    /**
     * Set once by the static block and never reassigned, so it is not null once the class has
     * loaded.
     */
    private static ImageLoaderEngine engine;

    private static boolean defaultFadeEnabled = true;

    private static boolean initialized = false;

    static {
        engine = new FrescoImageLoader();
    }

    /**
     * initialized becomes true only if engine.init returns normally.
     */
    public static void init(Context appContext) {
        FileDirUtils.makeDirs("imageLoader");
        engine.init(appContext);
        initialized = true;
    }

    public static boolean isInitialized() {
        return engine != null && initialized;
    }

    public static void display(String resUrl, View target) {
        display(resUrl, target, null, 0, defaultFadeEnabled, null);
    }

    public static void display(String resUrl, View target, boolean fadeEnabled) {
        display(resUrl, target, null, 0, fadeEnabled, null);
    }

    public static void display(String resUrl, View target, boolean fadeEnabled,
            ImageSize limitSize) {
        display(resUrl, target, null, 0, fadeEnabled, limitSize);
    }

    public static void display(String resUrl, View target,
            ImageLoadCallbacks listener) {
        display(resUrl, target, listener, 0, defaultFadeEnabled, null);
    }

    public static void display(String resUrl, View target,
            ImageLoadCallbacks listener, boolean fadeEnabled) {
        display(resUrl, target, listener, 0, fadeEnabled, null);
    }

    public static void display(String resUrl, View target,
            ImageLoadCallbacks listener, int placeholderResId,
            boolean fadeEnabled, ImageSize limitSize) {
        // The autoPlay argument is defaultFadeEnabled, which stays true, so every overload landing
        // here auto-plays animations. Only the int-placeholder overload below and
        // displayNoAutoPlay pass false.
        engine.displayWithOptions(resUrl, target, listener, placeholderResId, fadeEnabled,
                defaultFadeEnabled, limitSize);
    }

    public static void display(String resUrl, View target,
            int placeholderResId, boolean fadeEnabled, ImageSize limitSize) {
        // Routes to displayNoAutoPlay, so animations do not auto-play here.
        displayNoAutoPlay(resUrl, target, null, placeholderResId, fadeEnabled, limitSize);
    }

    public static void display(String resUrl, View target,
            ImageLoadCallbacks listener, ImageSize targetSize) {
        display(resUrl, target, listener, 0, defaultFadeEnabled, targetSize);
    }

    public static void display(String resUrl, View target, ImageSize limitSize) {
        display(resUrl, target, null, 0, defaultFadeEnabled, limitSize);
    }

    public static void clearView(View target) {
        engine.clearView(target);
    }

    /**
     * Does nothing; the view keeps its controller.
     */
    public static void recycleView(View target) {
    }

    public static ImageSize getThumbnailSize() {
        return getScaledSize(8);
    }

    public static ImageSize getScreenSize() {
        return getScaledSize(1);
    }

    /**
     * 生成预览图，短边为屏幕短边的1/12
     *
     * @return
     */
    public static ImageSize getPreviewSize() {
        return getScaledSize(12);
    }

    /**
     * Truncating division of the screen size: 1080x1920 gives 135x240 at 8 and 90x160 at 12. The
     * result is null when either side is below 1 or scale is 0, which displayWithOptions treats as
     * no limit.
     */
    private static ImageSize getScaledSize(int scale) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        if (screenWidth >= 1 && screenHeight >= 1 && 0 != scale) {
            ImageSize size = new ImageSize(screenWidth / scale,
                    screenHeight / scale);
            return size;
        } else {
            return null;
        }
    }

    public static void displayNoAutoPlay(String resUrl, View target,
            ImageLoadCallbacks listener, int placeholderResId,
            boolean fadeEnabled, ImageSize limitSize) {
        engine.displayWithOptions(resUrl, target, listener, placeholderResId, fadeEnabled,
                false, limitSize);
    }

    /**
     * Does nothing; Fresco keeps running.
     */
    public static void shutdown() {
    }

    public static String getResourceUri(int resid) {
        return "res://com.baidu.image/" + resid;
    }

    public static File getCachedFile(String resUrl) {
        return engine.getCachedFile(resUrl);
    }

    public static Bitmap getCachedBitmap(String resUrl) {
        return engine.getCachedBitmap(resUrl);
    }

    public static void load(String resUrl, BitmapLoadCallback callback) {
        engine.load(resUrl, callback);
    }

    public static void load(String resUrl, ImageResultCallback callback) {
        engine.load(resUrl, callback);
    }

    /**
     * Removes the URL from Fresco's memory and disk caches; Fresco must be initialised first.
     */
    public static void evictFromCache(String url) {
        Uri uri = Uri.parse(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
    }

}
