package com.baidu.music.manager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.baidu.music.image.component.ImageCache;
import com.baidu.music.image.component.ImageFetcher;
import com.baidu.music.image.component.ImageWorker;

/**
 * Thin wrapper over ImageFetcher. Each newInstance builds its own fetcher and cache, named by
 * name, with a memory cache of cachesize. Unlike ImageManager, it is not a singleton.
 */
public class ImageFetcherManager {
    private ImageFetcher mImageFetcher;
    private ImageCache.ImageCacheParams cacheParams;

    private ImageFetcherManager(Context context, String name, int cachesize) {

        mImageFetcher = new ImageFetcher(context);
        cacheParams = new ImageCache.ImageCacheParams(context, name);
        cacheParams.setMemCacheSize(cachesize);
        // The ImageFetcher takes care of loading images into our
        // ImageView
        // children asynchronously
        mImageFetcher.addImageCache(cacheParams);
        // 关闭加载图片的渐显效果
        mImageFetcher.setImageFadeIn(false);
    }

    public static ImageFetcherManager newInstance(Context context, String name, int cachesize) {
        return new ImageFetcherManager(context, name, cachesize);
    }

    /**
     * render网络图片
     * 
     * @param url
     * @param image
     */
    public void loadImage(String url, ImageView image) {
        mImageFetcher.loadImage(url, image);
    }

    /**
     * render网络图片，加载时显示loadImageId对应的图片
     * 
     * @param url
     * @param image
     * @param loadImageId
     */
    public void loadImage(String url, ImageView image, int loadImageId) {
        mImageFetcher.setLoadingImage(loadImageId);
        mImageFetcher.loadImage(url, image);
    }

    /**
     * Cancels the work running for the given ImageView.
     * 
     * @param imageView
     */
    public static void cancelTask(ImageView imageView) {
        ImageWorker.cancelWork(imageView);
    }

    /**
     * Set pause work.
     * 
     * @param pauseWork
     *            True to pause the work, false to resume it.
     */
    public void setPauseWork(boolean pauseWork) {
        mImageFetcher.setPauseWork(pauseWork);
    }

    /**
     * If set to true, the background work (including HTTP fetching and disk
     * reading/writing) will be disabled temporarily. This is very useful for if
     * you would like to disable the background work during e.g.
     * {@link android.widget.AbsListView#fling(int)}.
     **/
    public void setExitTasksEarly(boolean exitTasksEarly) {
        mImageFetcher.setExitTasksEarly(exitTasksEarly);
    }

    public void clearCache() {
        mImageFetcher.clearCache();
    }

    public void flushCache() {
        mImageFetcher.flushCache();
    }

    public void closeCache() {
        mImageFetcher.closeCache();
    }

    public BitmapDrawable getDrawableFromCache(String data) {
        return mImageFetcher.getBitmapDrawableCache(data);
    }
}
