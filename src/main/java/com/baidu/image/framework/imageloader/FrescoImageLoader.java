/*
 * Fresco-backed ImageLoaderEngine. init sets up Fresco with a byte-limited memory cache, a 200 *
 * 1024 * 1024 byte disk cache and a custom network fetcher. It must run first, since every other
 * method calls into Fresco. displayWithOptions adjusts the drawee hierarchy, builds a request and
 * attaches a DrawableLoadListener or RetryLoadListener, which may call back into init and
 * displayWithOptions to reset and retry. load fetches decoded images without a view; getCachedFile
 * reads the disk cache directly.
 */
package com.baidu.image.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.image.framework.utils.FileDirUtils;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.OrientedDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class FrescoImageLoader implements ImageLoaderEngine {

    /**
     * Application context stored by init; it is null until then and reused by the listeners when
     * they rerun init.
     */
    Context appContext;

    private int pendingCount = 0;

    /**
     * Time in ms of the last TooManyBitmapsException reset, shared by both listeners; starting at
     * 0 makes the first such failure always reset.
     */
    long lastTooManyBitmapsTime = 0;

    @Override
    public void init(Context appContext) {
        // Keeps only the application context, so the loader never holds an Activity.
        final Context context = appContext.getApplicationContext();
        // The argument order is max cache bytes, max entries, eviction-queue bytes, eviction-queue
        // entries, max entry size. Only the CacheSizes byte totals limit the cache; entry counts
        // and entry size are unbounded.
        final MemoryCacheParams memoryParams = new MemoryCacheParams(
                CacheSizes.cacheSize, Integer.MAX_VALUE, CacheSizes.cacheSize,
                Integer.MAX_VALUE, Integer.MAX_VALUE);

        // The disk cache lives in an imageLoader folder under the image cache directory, capped at
        // 209,715,200 bytes, with downsampling turned off.
        Fresco.initialize(
                context,
                ImagePipelineConfig
                        .newBuilder(context)
                        .setMainDiskCacheConfig(
                                DiskCacheConfig
                                        .newBuilder()
                                        .setBaseDirectoryPath(
                                                FileDirUtils
                                                        .getImageCacheDirectory())
                                        .setBaseDirectoryName("imageLoader")
                                        .setMaxCacheSize(200 * 1024 * 1024)
                                        .build())
                        .setDownsampleEnabled(false)
                        .setNetworkFetcher(new ThreadPoolNetworkFetcher())
                        .setBitmapMemoryCacheParamsSupplier(
                                new MemoryCacheParamsSupplier(this, memoryParams))
                        .build());
        // Set only after Fresco.initialize returns, so an initialisation that throws leaves the
        // previous context.
        this.appContext = context ;
    }

    @Override
    public void clearView(View view) {
        // Drops the view's current controller; views of any other type are ignored.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setController(null);
        }
    }

    @Override
    public void displayWithOptions(final String resUrl, View target,
            final ImageLoadCallbacks listener, int placeholderResId,
            boolean fadeEnabled, boolean autoPlay, ImageSize limitSize) {
        // An empty URL, a null target or a non-drawee view makes the call a silent no-op, with no
        // request and no callbacks.
        if (!TextUtils.isEmpty(resUrl) && target != null
                && target instanceof SimpleDraweeView) {
            final SimpleDraweeView view = (SimpleDraweeView) target;
            Uri uri = Uri.parse(resUrl);
            // An id of 0 or less keeps whatever placeholder the hierarchy already has; a view
            // without a hierarchy gets a new one first.
            if (placeholderResId > 0) {
                GenericDraweeHierarchy hierarchy = view.getHierarchy();
                if (hierarchy == null) {
                    hierarchy = new GenericDraweeHierarchyBuilder(appContext
                            .getResources()).setPlaceholderImage(null,
                            ScalingUtils.ScaleType.FIT_CENTER).build();
                }
                hierarchy.setPlaceholderImage(placeholderResId);
                view.setHierarchy(hierarchy);
            }

            // Only disabling fade writes the duration, so a reused view set to 0 by an earlier
            // call keeps 0 when fadeEnabled is true.
            if (!fadeEnabled) {
                GenericDraweeHierarchy hierarchy = view.getHierarchy();
                if (hierarchy == null) {
                    hierarchy = new GenericDraweeHierarchyBuilder(appContext
                            .getResources()).build();
                }
                hierarchy.setFadeDuration(0);
                view.setHierarchy(hierarchy);
            }

            ImageRequestBuilder builder = ImageRequestBuilder
                    .newBuilderWithSource(uri);
            // Resizing needs both sides non-zero: ImageSize(0, 500) or null loads at full size.
            // Auto-rotation is enabled only together with resizing.
            if (limitSize != null && limitSize.width != 0
                    && limitSize.height != 0) {
                builder.setResizeOptions(new ResizeOptions(limitSize.width,
                        limitSize.height));
                builder.setAutoRotateEnabled(true);// 旋转
            }

            BaseControllerListener<ImageInfo> baseControllerListener = null;
            // With callbacks, DrawableLoadListener reports every stage; without them,
            // RetryLoadListener handles only the reset and retry on failure.
            if (listener != null) {
                baseControllerListener = new DrawableLoadListener(this, listener, uri, target,
                        placeholderResId, fadeEnabled, autoPlay, limitSize);
            } else {
                baseControllerListener = new RetryLoadListener(this, uri, target,
                        listener, placeholderResId, fadeEnabled, autoPlay, limitSize);
            }
            PipelineDraweeControllerBuilder controllerBuilder = Fresco
                    .newDraweeControllerBuilder();
            if (baseControllerListener != null) {
                controllerBuilder.setControllerListener(baseControllerListener);
            }

            controllerBuilder
                    .setImageRequest(builder.build())
                    .setAutoPlayAnimations(autoPlay);
            view.setController(controllerBuilder.build());
            // drop any overlay left on the reused hierarchy
            view.getHierarchy().setControllerOverlay(null);
        }
    }

    @Override
    public File getCachedFile(String resUrl) {
        // Builds the same encoded cache key the pipeline uses for disk entries, so the lookup
        // finds what a fetch of this URL stored; the result is null when nothing is cached.
        ImageRequest request = ImageRequest.fromUri(resUrl);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                .getResource(cacheKey);
        File cacheFile = null;
        if (resource != null) {
            // The cast relies on the main disk storage being file-based, as Fresco's default disk
            // cache is.
            cacheFile = ((FileBinaryResource) resource).getFile();
        }
        return cacheFile;
    }

    @Override
    public Bitmap getCachedBitmap(String resUrl) {
        // No cache lookup is made; callers always get null.
        return null;
    }

    final boolean isSizedImgtnUrl(String url){
        // Both parts must match. Besides the .imgtn.bdimg.com host, fm=23 must be followed by &,
        // so a URL ending in fm=23 does not count.
        return url.contains(".imgtn.bdimg.com") && url.contains("fm=23&");
    }

    /**
     * 创建Drawable
     * @param closeableImage
     * @return
     */
    public static Drawable createDrawable(Context context, CloseableReference<CloseableImage> closeableImage) {
        // Throws IllegalStateException for a null or closed reference; the method never closes it,
        // so the caller keeps ownership.
        Preconditions.checkState(CloseableReference.isValid(closeableImage));
        CloseableImage closeableImage1 = closeableImage.get();
        Drawable drawable = null;
        // Create the drawable from the CloseableStaticBitmap
        BitmapDrawable bitmapDrawable = null;
        if (closeableImage1 instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) closeableImage1;
            bitmapDrawable = new BitmapDrawable(
                    context.getApplicationContext().getResources(),
                    closeableStaticBitmap.getUnderlyingBitmap());
            // Angles 0 and -1 skip rotation, while 90, for example, wraps the bitmap in an
            // OrientedDrawable. Types other than static or animated return null.
            if (closeableStaticBitmap.getRotationAngle() != 0 &&
                    closeableStaticBitmap.getRotationAngle() != -1) {
                drawable = new OrientedDrawable(
                        bitmapDrawable,
                        closeableStaticBitmap.getRotationAngle());
            } else {
                drawable = bitmapDrawable;
            }
        } else if (closeableImage1 instanceof CloseableAnimatedImage) {
            CloseableAnimatedImage closeableAnimatedImage =
                    (CloseableAnimatedImage) closeableImage1;
            drawable = Fresco.getImagePipelineFactory()
                    .getAnimatedDrawableFactory()
                    .create(closeableAnimatedImage.getImageResult());
        }
        return drawable;
    }


    @Override
    public void load(String resUrl, BitmapLoadCallback callback) {
        // Passes the loader as caller context. CallerThreadExecutor runs the subscriber on
        // whichever thread finishes the fetch, so the callback may run off the main thread.
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(resUrl),this);
        BitmapResultSubscriber subscriber = new BitmapResultSubscriber(this, callback);
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    @Override
    public void load(String resUrl, ImageResultCallback callback) {
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(resUrl),this);
        DataSourceResultSubscriber subscriber = new DataSourceResultSubscriber(this,callback);
        // Delivery is on the UI thread, so results can touch views directly.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }
}
