/*
 * Fresco-backed implementation of ImageLoaderEngine; init must run before the other methods. init
 * configures Fresco's memory and disk caches and installs a URL-rewriting network fetcher, whose
 * host replacements setHostReplacements can change later. display turns a DisplayRequest into
 * hierarchy settings on a SimpleDraweeView and a controller whose listener handles callbacks and
 * the fm=23 retry. The other methods go through the same pipeline to look up the disk cache, copy
 * a bitmap, or hand results to callbacks. The listener classes read the error listener field
 * directly.
 */
package com.baidu.image.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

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
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 图片加载。
 */
public class ImageLoader implements ImageLoaderEngine {
    /**
     * Application context saved by init; display uses its resources when a view has no hierarchy
     * yet.
     */
    private Context context;

    /**
     * Created in init and given to Fresco; setHostReplacements forwards to this same instance, so
     * it must be called after init.
     */
    private UrlRewritingFetcher fetcher;
    /**
     * Read by both controller listener classes on every failure; when it is null, failures are not
     * reported here.
     */
    LoadErrorListener listener;

    private int state = 0;


    private long lastTime = 0L;

    @Override
    public void addErrorListener(LoadErrorListener listener) {
        // Only one error listener is kept, and a second call replaces the first.
        this.listener = listener;
    }

    /**
     * 初始化Fresco图片加载库，只需在首次调用 Context对象为Application时使用 外部调用
     */
    @Override
    public void init(Context context, File cacheDirectory) {
        Context appContext = context.getApplicationContext();

        // 内存缓存空间设置
        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MemoryConstants.memoryCacheSize, // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中图片的最大数量。
                MemoryConstants.memoryCacheSize, // 内存缓存中准备清除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中准备清除的图片的最大数量。
                Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。

        // The fetcher is kept in a field as well as installed in the config, so host replacements
        // can be set later.
        fetcher = new UrlRewritingFetcher();
        // The disk cache lives under cacheDirectory/imageLoader with a cap of 209715200 bytes,
        // which is 200 × 1024 × 1024, or 200 MiB.
        Fresco.initialize(appContext, ImagePipelineConfig.newBuilder(appContext)
                        .setMainDiskCacheConfig(
                                DiskCacheConfig.newBuilder()
                                        // 缓存目录及文件夹名
                                        .setBaseDirectoryPath(cacheDirectory)
                                        .setBaseDirectoryName("imageLoader")
                                        .setMaxCacheSize(209715200L)
                                        .build()
                        )
                        .setDownsampleEnabled(true)
                        .setResizeAndRotateEnabledForNetwork(true)
                        // 设置网络请求及内存缓存参数
                        .setNetworkFetcher(fetcher)
                        .setBitmapMemoryCacheParamsSupplier(new MemoryCacheSupplier(ImageLoader.this, bitmapCacheParams))
                        .build()
        );
        this.context = appContext;
    }

    /**
     * 该方法用于取消加载Url并且隐藏View所包含内容
     */
    @Override
    public void cancelDisplay(View drawee) {
        //类型强转
        if (drawee instanceof SimpleDraweeView) {
            ((SimpleDraweeView) drawee).setController(null);
        }
    }

    /**
     * 该方法用于displayImage的逻辑抽象。displayWithOptions方法已废弃。
     */
    @Override
    @Deprecated
    public void displayWithOptions(String url, View drawee, SimpleLoadListener loadListener,
                                   int placeHolderResId, boolean isMem, boolean fresco, ImageSize imageSize) {
        // Deprecated entry point that packs its positional arguments into a DisplayRequest. The
        // fresco argument becomes the disk-cache flag, which display uses as the animation
        // autoplay switch.
        DisplayRequest.Builder builder = DisplayRequest.newBuilder().withUrl(url)
                .withView(drawee)
                .withListener(loadListener)
                .withPlaceholderId(placeHolderResId)
                .withMemoryCache(isMem)
                .withDiskCache(fresco)
                .withSize(imageSize);
        this.display(new DisplayRequest(builder));
    }

    @Override
    public void display(@NonNull DisplayRequest request) {
        // Despite @NonNull, a null request is ignored rather than failing.
        if (request == null) {
            return;
        }
        String url = request.getUrl();
        View drawee = request.getView();
        int placeHolderResId = request.getPlaceholderId();
        boolean isMem = request.isMemoryCache();
        ImageSize imageSize = request.getSize();
        SimpleLoadListener loadListener = request.getListener();
        boolean fresco = request.isDiskCache();
        PointF focus = request.getFocusPoint();
        // 防止url传递为空
        if (TextUtils.isEmpty(url) || drawee == null || !(drawee instanceof SimpleDraweeView)) {
            // An empty URL or a view other than a SimpleDraweeView is dropped silently, and no
            // listener or error callback is called.
            return;
        }
        SimpleDraweeView draweeView = (SimpleDraweeView) drawee;
        // 解析url
        Uri uri = Uri.parse(url);
        GenericDraweeHierarchy hierarchy = null;
        // placeHolderResId大于0时，hierarchy设置占位图
        if (placeHolderResId > 0) {
            // Each of the three hierarchy steps re-reads the view's hierarchy, so the placeholder,
            // fade and focus settings build up on one object instead of replacing each other. A
            // fresh hierarchy is built only when the view has none.
            hierarchy = draweeView.getHierarchy();
            if (hierarchy == null) {
                hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                        .setPlaceholderImage(null, ScalingUtils.ScaleType.FIT_CENTER)
                        .build();

            }
            hierarchy.setPlaceholderImage(placeHolderResId);
            draweeView.setHierarchy(hierarchy);
        }

        // setFadeDuration(0)，关闭淡入效果
        if (!isMem) {
            // When the memory-cache flag is false the fade duration becomes 0; when it is true,
            // the existing fade is left as it is.
            hierarchy = draweeView.getHierarchy();
            if (hierarchy == null) {
                hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                        .build();
            }
            hierarchy.setFadeDuration(0);
            draweeView.setHierarchy(hierarchy);
        }
        if(focus != null) {
            hierarchy = draweeView.getHierarchy();
            if (hierarchy == null) {
                hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                        .build();
            }
            // Focus-crop takes the point as fractions of the width and height; for example, (0.5,
            // 0.5) keeps the centre in view.
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setActualImageFocusPoint(focus);
            draweeView.setHierarchy(hierarchy);
        }

        // 如果imageSize的宽和高都不为0，调用 setResizeOptions 和 setAutoRotateEnabled(true)
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resize and auto-rotate apply only when both sides are non-zero: a 300×200 size resizes,
        // while 300×0 or a null size sends the request without resize options.
        if (imageSize != null && imageSize.width != 0 && imageSize.height != 0) {
            builder.setResizeOptions(new ResizeOptions(imageSize.width, imageSize.height));
            builder.setAutoRotateEnabled(true);
        }

        // Init ControllerListener, onFailure retry with fm=21 url
        final BaseControllerListener imageListener;
        // With no load listener, ImageListener only reports errors and retries; with one,
        // ImageListenerWithPlaceholder also reports the start and the completion. Both receive the
        // request options so an fm=23 retry can rebuild the call.
        if (loadListener == null) {
            imageListener = new ImageListener(this, uri, drawee, loadListener, placeHolderResId, isMem,
                    fresco, imageSize);
        } else {
            imageListener = new ImageListenerWithPlaceholder(this, loadListener, uri, drawee, placeHolderResId, isMem,
                    fresco, imageSize);
        }

        // 根据URL抓取图片
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        if (imageListener != null) {
            controllerBuilder.setControllerListener(imageListener);
        }
        // The disk-cache flag also serves as the autoplay switch for animated images.
        controllerBuilder.setImageRequest(builder.build())
                .setAutoPlayAnimations(fresco);
        // Setting a new controller replaces whatever request was already bound to the view.
        draweeView.setController(controllerBuilder.build());
        draweeView.getHierarchy().setControllerOverlay(null);
    }

    @Override
    public void setHostReplacements(Map<String, String> hostReplacements) {
        // Fails if init has not run, because fetcher is created only there.
        fetcher.setHostReplacements(hostReplacements);
    }

    @Override
    public File getCacheFile(String url) {
        // The key comes from a plain request for the URL via the default key factory. A file is
        // found only when the main disk cache holds an entry under that encoded key; otherwise the
        // method returns null.
        ImageRequest request = ImageRequest.fromUri(url);
        CacheKey cacheKey =
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
        // The cast assumes the disk cache stores file-backed resources.
        return resource != null ? ((FileBinaryResource)resource).getFile() : null;
    }

    @Override
    public Bitmap loadBitmap(String url) {
        ImageRequest request = ImageRequest.fromUri(url); // 通过URI拿到图片请求
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this); // 拿到图片数据源
        CloseableReference<CloseableImage> result = null;
        Bitmap bitmap = null;
        try {
            // getResult does not wait for the fetch, so only an image the data source already
            // holds is returned; otherwise the method returns null.
            result = dataSource.getResult();
            if (result != null) {
                CloseableImage image = result.get(); // 拿到图片结果
                // Animated images and other image types yield null.
                if (image instanceof CloseableStaticBitmap) { // 类型强制转换
                    CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) image;
                    Bitmap underlying = closeableBitmap.getUnderlyingBitmap();
                    Bitmap.Config config = underlying.getConfig();
                    // Copy so the returned bitmap stays valid after the reference is closed.
                    bitmap = underlying.copy(config != null ? config : Bitmap.Config.ARGB_8888, false);
                }
            }
        } catch (Exception e) {
            // 加载位图失败
        } finally {
            // Closing here on every path, exceptions included, releases the pipeline's image; any
            // failure is swallowed, and the method returns null.
            dataSource.close();
            CloseableReference.closeSafely(result);
        }
        return bitmap;
    }

    @Override
    public void downloadFile(String url, BitmapCallback callback) {
        // CallerThreadExecutor runs the subscriber inline, so results arrive on whichever thread
        // completes the fetch, and a caller that updates views must switch to the UI thread
        // itself.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), this)
                .subscribe(new BitmapSubscriber(ImageLoader.this, callback), CallerThreadExecutor.getInstance());
    }

    @Override
    public void prefetch(String url, ImageResultCallback callback) {
        // 在UI线程回调结果
        this.prefetchWithExecutor(url, callback, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void prefetchWithExecutor(String url, ImageResultCallback callback, Executor executor) {
        // The caller's executor decides which thread the callback runs on.
        Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), this)
                .subscribe(new ImageResultSubscriber(ImageLoader.this, callback), executor);
    }

    final boolean isFm23Url(String url) {
        // Both the host fragment and fm=23 followed by & are required: a query ending in fm=23
        // does not match, and a URL on another host never triggers the fm=21 retry.
        return url.contains(".imgtn.bdimg.com") && url.contains("fm=23&");
    }

    /**
     * 由解码结果创建Drawable
     */
    public static Drawable createDrawable(Context context, CloseableReference<CloseableImage> image) {
        // The reference must be open; a closed one fails the precondition with an
        // IllegalStateException.
        Preconditions.checkState(CloseableReference.isValid(image));
        CloseableImage closeableImage = image.get();
        Drawable drawable = null;
        if (closeableImage instanceof CloseableStaticBitmap) {
            // 适用于加载图片
            CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) closeableImage;
            // BitmapDrawable wraps the pipeline's bitmap itself, not a copy.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getApplicationContext().getResources(), closeableBitmap.getUnderlyingBitmap());
            // 对于图片获取了角度后需要重新设置角度(比如相机图片处理)
            if (closeableBitmap.getRotationAngle() == 0 || closeableBitmap.getRotationAngle() == -1) {
                drawable = bitmapDrawable;
            } else {
                drawable = new OrientedDrawable(bitmapDrawable, closeableBitmap.getRotationAngle());
            }
        } else if (closeableImage instanceof CloseableAnimatedImage) {
            // 适用于加载GIF/WebP格式的图片
            CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) closeableImage;
            drawable = Fresco.getImagePipelineFactory().getAnimatedDrawableFactory()
                    .create(animatedImage.getImageResult());
        }
        // Image types other than these two produce null.
        return drawable;
    }
}
