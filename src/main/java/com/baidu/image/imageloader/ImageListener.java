/*
 * Controller listener used when a display request has no load listener. On failure it reports to
 * the loader's error listener and, for fm=23 URLs on the image host, retries once with fm=21 in
 * its place; a successful load or a submission does nothing.
 */
package com.baidu.image.imageloader;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 监听图片加载过程
 */
class ImageListener extends BaseControllerListener {
    final ImageLoader owner;
    final Uri uri;
    final View view;
    final SimpleLoadListener callback;
    /**
     * The placeholder, cache flags and size are kept only so a retry can rebuild the same display
     * call.
     */
    final int placeholderId;
    final boolean memoryCache;
    final boolean diskCache;
    final ImageSize size;

    ImageListener(ImageLoader owner, Uri uri, View view, SimpleLoadListener callback,
                  int placeHolderResId, boolean isMem, boolean fresco, ImageSize imageSize) {
        this.owner = owner;
        this.uri = uri;
        this.view = view;
        this.callback = callback;
        this.placeholderId = placeHolderResId;
        this.memoryCache = isMem;
        this.diskCache = fresco;
        this.size = imageSize;
    }

    @Override
    public void onFinalImageSet(@Nullable String id, @Nullable Object imageInfo,
                                @Nullable Animatable anim) {
        this.onImageReady(id, (ImageInfo) imageInfo, anim);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }

    public void onImageReady(String id, @Nullable ImageInfo imageInfo,
                             @Nullable Animatable anim) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // The error listener is told first, even when a retry follows.
        if (this.owner.listener != null) {
            this.owner.listener.onLoadError(this.uri.toString(), this.view, throwable);
        }

        // 图片加载失败时，将fm=23的Url替换为fm=21后重新加载
        if (this.owner.isFm23Url(this.uri.toString())) {
            // replace rewrites every occurrence, so the new URL no longer contains fm=23& and the
            // retry's own listener will not retry again; for example a=1&fm=23&b=2 becomes
            // a=1&fm=21&b=2.
            String fm21Url = this.uri.toString().replace("fm=23", "fm=21");
            this.owner.displayWithOptions(fm21Url, this.view, this.callback, this.placeholderId,
                    this.memoryCache, this.diskCache, this.size);
        }
    }
}
