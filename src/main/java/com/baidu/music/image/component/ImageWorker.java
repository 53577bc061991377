/*
 * Loads images into ImageView objects off the main thread. loadImage checks the memory cache
 * synchronously. On a miss, it installs an AsyncDrawable placeholder that weakly references a
 * BitmapWorkerTask and runs that task on a shared pool of three threads. The task waits while work
 * is paused, tries the disk cache and then processBitmap, stores the result in both cache levels,
 * and posts it back to the main thread. There the bitmap is shown only if the view's current
 * placeholder still points to this task and neither cancel nor early exit has been set.
 */
package com.baidu.music.image.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台取得图片并显示到 ImageView：先查内存缓存，再在线程池中查磁盘或由子类的 processBitmap 取得。
 * 加载中的 ImageView 显示占位图，占位图记着它的任务，同一个 ImageView 换了地址时旧任务被取消。
 */
public abstract class ImageWorker {
    /**
     * These are static, so every ImageWorker shares the three pool threads and the main-thread
     * handler.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object mPauseLock = new Object();
    protected final Resources mResources;
    private ImageCache mImageCache;
    private Bitmap mLoadingBitmap;
    private boolean mFadeInBitmap = true;
    /**
     * volatile because pool threads read it without holding mPauseLock.
     */
    private volatile boolean mExitTasksEarly;
    /**
     * Guarded by mPauseLock, and tasks block at the start of run while it is true.
     */
    private boolean mPauseWork;

    protected ImageWorker(Context context) {
        mResources = context.getResources();
    }

    /**
     * 取得一张图片（池线程上调用），失败时为 null
     */
    protected abstract Bitmap processBitmap(String data);

    public void addImageCache(ImageCache.ImageCacheParams params) {
        mImageCache = new ImageCache(params);
    }

    ImageCache getImageCache() {
        return mImageCache;
    }

    public void setLoadingImage(int resId) {
        mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        // Unpausing wakes any waiting tasks so they see the exit flag and finish without loading,
        // instead of staying blocked.
        setPauseWork(false);
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseLock) {
            mPauseWork = pauseWork;
            // Only unpausing notifies. Pausing just sets the flag, which tasks check before they
            // start loading.
            if (!mPauseWork) {
                mPauseLock.notifyAll();
            }
        }
    }

    public void loadImage(String data, ImageView imageView) {
        if (data == null || imageView == null) {
            return;
        }
        // A memory hit cancels any pending task for this view, so that task stops doing work and
        // its result is not shown over this image.
        BitmapDrawable cached = getBitmapDrawableCache(data);
        if (cached != null) {
            cancelWork(imageView);
            imageView.setImageDrawable(cached);
            return;
        }
        BitmapWorkerTask current = getTask(imageView);
        if (current != null) {
            // If the same key is still in flight, keep the running task and its placeholder rather
            // than starting a duplicate.
            if (data.equals(current.mData) && !current.mCancelled && !current.mDone) {
                return;
            }
            // A different key, or a task that is finished or cancelled, is replaced. The old task
            // stops at its next check of mCancelled.
            current.cancel();
        }
        BitmapWorkerTask task = new BitmapWorkerTask(data, imageView);
        // The placeholder is the view's only link to the task. The executor holds the task
        // strongly while it is queued or running.
        imageView.setImageDrawable(new AsyncDrawable(mResources, mLoadingBitmap, task));
        EXECUTOR.execute(task);
    }

    public BitmapDrawable getBitmapDrawableCache(String data) {
        return mImageCache != null ? mImageCache.getBitmapFromMemCache(data) : null;
    }

    public static void cancelWork(ImageView imageView) {
        BitmapWorkerTask task = getTask(imageView);
        if (task != null) {
            task.cancel();
        }
    }

    public void clearCache() {
        if (mImageCache != null) {
            mImageCache.clearCache();
        }
    }

    /**
     * 文件在加入缓存时已写入磁盘，没有待写的数据
     */
    public void flushCache() {
    }

    public void closeCache() {
        // This only drops the reference. Later loads skip both cache levels, while tasks already
        // running keep the cache they read when they started.
        mImageCache = null;
    }

    private static BitmapWorkerTask getTask(ImageView imageView) {
        Drawable drawable = imageView != null ? imageView.getDrawable() : null;
        // The task is held weakly, so this can return null once the task has been collected.
        return drawable instanceof AsyncDrawable ? ((AsyncDrawable) drawable).mTask.get() : null;
    }

    private void setImageDrawable(ImageView imageView, BitmapDrawable drawable) {
        if (mFadeInBitmap) {
            // Fades from a transparent colour to the image over 200 ms.
            TransitionDrawable fade = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(0), drawable });
            imageView.setImageDrawable(fade);
            fade.startTransition(200);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    static class AsyncDrawable extends BitmapDrawable {
        final WeakReference<BitmapWorkerTask> mTask;

        AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask task) {
            super(res, bitmap);
            mTask = new WeakReference<BitmapWorkerTask>(task);
        }
    }

    class BitmapWorkerTask implements Runnable {
        final String mData;
        private final WeakReference<ImageView> mImageView;
        private volatile boolean mCancelled;
        private volatile boolean mDone;

        BitmapWorkerTask(String data, ImageView imageView) {
            mData = data;
            mImageView = new WeakReference<ImageView>(imageView);
        }

        void cancel() {
            mCancelled = true;
        }

        private ImageView getAttachedImageView() {
            ImageView imageView = mImageView.get();
            // A view reused for another key holds a different placeholder, so it no longer counts
            // as this task's view.
            return imageView != null && getTask(imageView) == this ? imageView : null;
        }

        @Override
        public void run() {
            synchronized (mPauseLock) {
                // A task cancelled before it enters skips the wait. An interrupt ends the task,
                // marked done, without loading anything.
                while (mPauseWork && !mCancelled) {
                    try {
                        mPauseLock.wait();
                    } catch (InterruptedException e) {
                        mDone = true;
                        return;
                    }
                }
            }
            // Read once so the whole task uses the same cache even if closeCache runs in the
            // meantime.
            ImageCache cache = mImageCache;
            Bitmap bitmap = null;
            if (cache != null && !mCancelled && !mExitTasksEarly) {
                bitmap = cache.getBitmapFromDiskCache(mData);
            }
            if (bitmap == null && !mCancelled && !mExitTasksEarly) {
                bitmap = processBitmap(mData);
            }
            // With no bitmap, whether from a failure, a cancel or an early exit, the task ends
            // here and the placeholder stays in the view.
            if (bitmap == null) {
                mDone = true;
                return;
            }
            final BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
            if (cache != null) {
                // Caching happens even if the task was cancelled after loading, so the image is
                // ready for the next request for this key.
                cache.addBitmapToCache(mData, drawable);
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    // mDone is set only here, so a loadImage for the same key before this point
                    // still reuses this task instead of starting a new one.
                    mDone = true;
                    ImageView imageView = getAttachedImageView();
                    if (!mCancelled && !mExitTasksEarly && imageView != null) {
                        setImageDrawable(imageView, drawable);
                    }
                }
            });
        }
    }
}
