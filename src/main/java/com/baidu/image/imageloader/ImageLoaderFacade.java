/*
 * Static entry point for loading and displaying images: every call goes to one ImageLoaderEngine
 * held in a static field. This class adds defaults for the deprecated displayImage overloads,
 * screen-based target sizes, resource URIs and direct Fresco cache eviction. init must run first;
 * it prepares the image directory, initializes the engine and registers an ImageFailureHandler.
 */
package com.baidu.image.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.image.utils.FileOperationUtils;
import com.baidu.image.utils.ScreenUtils;
import com.baidu.image.widget.BIImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Simple ImageLoader facade.
 */
public class ImageLoaderFacade {

    /**
     * Created with the class and never reassigned here, so isInitialized in practice depends only
     * on the flag.
     */
    private static ImageLoaderEngine engine = new ImageLoader();

    /**
     * Nothing in this class changes it, so it is always true.
     */
    private static boolean defaultAnimate = true;

    private static boolean initialized = false;

    public static void init(Context context, File imageCacheDir) {
        FileOperationUtils.ensureDir(FileOperationUtils.getImageLoaderDir());
        engine.init(context, imageCacheDir);
        // Set only after engine.init returns, so an exception there leaves the facade
        // uninitialized.
        initialized = true;
        // Each call adds another handler, including the re-init that ImageFailureHandler itself
        // performs after TooManyBitmapsException.
        engine.addErrorListener(new ImageFailureHandler(context, imageCacheDir));
    }

    public static boolean isInitialized() {
        return engine != null && initialized;
    }

    public static void display(@NonNull DisplayRequest displayRequest) {
        // Both flags are written on every request, so a reused BIImageView does not keep flags
        // from an earlier request.
        if(displayRequest.getView() instanceof BIImageView) {
            BIImageView imageView = (BIImageView) displayRequest.getView();
            if(displayRequest.isVideoThumb()) {
                imageView.setVideoThumb(true);
            } else {
                imageView.setVideoThumb(false);
            }
            if(displayRequest.isImageThumb()) {
                imageView.setImageThumb(true);
            } else {
                imageView.setImageThumb(false);
            }
        }
        engine.display(displayRequest);
    }

    @Deprecated
    public static void displayImage(final String imageUri,
                                    final View view) {
        // defaultAnimate also fills the memoryCache argument here, so the memory cache is used;
        // animation always comes from defaultAnimate in the six-argument overload.
        displayImage(imageUri, view, null, 0, defaultAnimate, null);
    }

    @Deprecated
    public static void displayImage(String imageUri, View view, boolean memoryCache) {
        displayImage(imageUri, view, null, 0, memoryCache, null);
    }

    @Deprecated
    public static void displayImage(String imageUri, View view, boolean memoryCache, ImageSize imageSize) {
        displayImage(imageUri, view, null, 0, memoryCache, imageSize);
    }

    @Deprecated
    public static void displayImage(final String imageUri,
                                    final View view, SimpleLoadListener listener) {
        displayImage(imageUri, view, listener, 0, defaultAnimate, null);
    }

    @Deprecated
    public static void displayImage(String imageUri, View imageView, ImageSize imageSize) {
        displayImage(imageUri, imageView, null, 0, defaultAnimate, imageSize);
    }

    @Deprecated
    public static void displayImage(String imageUri, View imageView, SimpleLoadListener listener, ImageSize imageSize) {
        displayImage(imageUri, imageView, listener, 0, defaultAnimate, imageSize);
    }

    @Deprecated
    public static void displayImage(String imageUri, View imageView, SimpleLoadListener listener, boolean memoryCache) {
        displayImage(imageUri, imageView, listener, 0, memoryCache, null);
    }

    @Deprecated
    public static void displayImage(final String imageUri,
                                    final View view, final SimpleLoadListener listener, final int emptyImageResId, boolean memoryCache,
                                    final ImageSize imageSize) {
        engine.displayWithOptions(imageUri, view, listener, emptyImageResId,
                memoryCache, defaultAnimate, imageSize);
    }

    public static void cancelDisplay(View imageView) {
        engine.cancelDisplay(imageView);
    }

    @Deprecated
    public static void displayImage(String imageUri,
                                    View imageView, int emptyImageResId, boolean memoryCache,
                                    ImageSize imageSize) {
        // Routes through displayImageNoCache, so this overload never animates; memoryCache is
        // passed on as given.
        displayImageNoCache(imageUri, imageView, null, emptyImageResId, memoryCache, imageSize);
    }

    @Deprecated
    public static void displayImageNoCache(String imageUri,
                                           View imageView,
                                           SimpleLoadListener listener, int emptyImageResId, boolean memoryCache,
                                           ImageSize imageSize) {
        engine.displayWithOptions(imageUri, imageView, listener, emptyImageResId,
                memoryCache, false, imageSize);
    }

    public static ImageSize getThumbSize() {
        // One eighth of the screen each way; 1080x1920 gives 135x240.
        return computeSize(8);
    }

    public static ImageSize getFullSize() {
        // Full screen size, or null when the screen size is unknown.
        return computeSize(1);
    }

    /**
     * One quarter of the screen in each dimension; for example, 1080x1920 gives 270x480.
     */
    public static ImageSize getLargeSize() {
        return computeSize(4);
    }

    private static ImageSize computeSize(int scale) {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        // A width or height below 1 means the screen size is not known yet; the scale check only
        // guards the division. Integer division truncates, e.g. 1079/8 gives 134.
        if (width < 1 || height < 1 || scale == 0) return null;
        return new ImageSize(width / scale, height / scale);
    }


    public static void releaseView(View imageView) {

    }

    public static void trimMemory() {

    }

    public static String resourceUri(int resId) {
        // Builds a Fresco res-scheme URI from the package name and the id, e.g. id 42 ends in /42.
        return "res://com.baidu.image/" + resId;
    }

    public static File getCacheFile(String url) {
        return engine.getCacheFile(url);
    }

    public static Bitmap loadBitmap(String url) {
        return engine.loadBitmap(url);
    }

    public static void downloadFile(String url, BitmapCallback callback) {
        engine.downloadFile(url, callback);
    }

    public static void prefetch(String url, ImageResultCallback callback) {
        // The two-argument form leaves the choice of executor to the engine.
        engine.prefetch(url, callback);
    }

    public static void prefetch(String url, ImageResultCallback callback, Executor executor) {
        engine.prefetchWithExecutor(url, callback, executor);
    }

    public static void evictCache(String uriString) {
        // Goes straight to Fresco's pipeline instead of the engine, dropping the image from memory
        // and disk caches by its parsed URI.
        final Uri uri = Uri.parse(uriString);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri);
        imagePipeline.evictFromDiskCache(uri);
        imagePipeline.evictFromCache(uri);
    }

    public static void setHostReplacements(Map<String, String> hostReplacements) {
        // Passed to the engine as given; the map is not copied here.
        engine.setHostReplacements(hostReplacements);
    }
}
