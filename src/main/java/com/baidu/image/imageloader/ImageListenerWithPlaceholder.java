/*
 * Controller listener used when a display request carries a SimpleLoadListener. It announces the
 * start on submit and turns the final image into an ImageResult holding the size and, where one
 * can be read, a bitmap. On failure the loader's error listener hears it first. The listener then
 * either retries an fm=23 image-host URL in its fm=21 form or reports a failed completion.
 */
package com.baidu.image.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 监听图片加载过程
 */
class ImageListenerWithPlaceholder extends BaseControllerListener {
    final ImageLoader owner;
    final SimpleLoadListener callback;
    final Uri uri;
    final View view;
    final int placeholderId;
    final boolean memoryCache;
    final boolean diskCache;
    final ImageSize size;

    ImageListenerWithPlaceholder(ImageLoader owner, SimpleLoadListener callback, Uri uri, View view,
                                 int placeHolderResId, boolean isMem, boolean fresco, ImageSize imageSize) {
        this.owner = owner;
        this.callback = callback;
        this.uri = uri;
        this.view = view;
        this.placeholderId = placeHolderResId;
        this.memoryCache = isMem;
        this.diskCache = fresco;
        this.size = imageSize;
    }

    @Override
    public void onFinalImageSet(@Nullable String id, @Nullable Object imageInfo,
                                @Nullable Animatable anim) {
        // Fresco passes the info untyped; the cast lets onImageReady read the width, the height
        // and the concrete image class.
        this.onImageReady(id, (ImageInfo) imageInfo, anim);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        // 加载开始通知
        this.callback.onLoadStart(this.uri.toString(), this.view);
    }

    public void onImageReady(String id, @Nullable ImageInfo imageInfo,
                             @Nullable Animatable anim) {
        // 图片加载成功时被调用
        ImageResult result = new ImageResult();
        result.setWidth(imageInfo.getWidth());
        result.setHeight(imageInfo.getHeight());

        // An animatable is present only for animated results; it is stored as the result's tag,
        // and the result is marked fromCache.
        if (anim != null) {
            result.setFromCache(true);
            result.setTag(anim);
        }

        Bitmap bitmap = null;
        // A static image exposes its bitmap directly. An animated one offers only a preview
        // bitmap, read only while the image is open and a preview exists; any other type leaves
        // the bitmap null.
        if (imageInfo instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap info = (CloseableStaticBitmap) imageInfo;
            bitmap = info.getUnderlyingBitmap();

        } else if (imageInfo instanceof CloseableAnimatedImage) {
            CloseableAnimatedImage imageResult = (CloseableAnimatedImage) imageInfo;
            if (!imageResult.isClosed() && imageResult.getImageResult().getPreviewBitmap() != null) {
                bitmap = imageResult.getImageResult().getPreviewBitmap().get();
            }
        }
        result.setBitmap(bitmap);

        this.callback.onLoadComplete(this.uri.toString(), this.view,
                result);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // 加载异常
        if (this.owner.listener != null) {
            this.owner.listener.onLoadError(this.uri.toString(), this.view, throwable);
        }

        // 图片加载失败时，将fm=23的Url替换为fm=21后重新加载
        if (this.owner.isFm23Url(this.uri.toString())) {
            // The retry reuses this callback, so the listener gets a second onLoadStart and
            // receives its completion from the fm=21 attempt.
            String fm21Url = this.uri.toString().replace("fm=23", "fm=21");
            this.owner.displayWithOptions(fm21Url, this.view, this.callback, this.placeholderId,
                    this.memoryCache, this.diskCache, this.size);
        } else {
            // A failure that is not retried completes with a null result plus the cause.
            this.callback.onLoadComplete(this.uri.toString(), this.view, null,
                    throwable);
        }
    }


}
