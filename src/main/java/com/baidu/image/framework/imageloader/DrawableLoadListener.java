/*
 * Fresco controller listener used when displayWithOptions receives callbacks. It reports submit as
 * onLoadStart and turns the final image into a PageInfo for onLoadSuccess. On failure it may reset
 * Fresco and retry once with a different URL before reporting onLoadFailed. It keeps every display
 * argument so the retry repeats the original call.
 */
package com.baidu.image.framework.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.TooManyBitmapsException;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;

class DrawableLoadListener extends BaseControllerListener<ImageInfo> {

    final boolean autoPlay ;
    final int placeholderResId;
    final boolean fadeEnabled;
    final Uri uri;
    final ImageSize targetSize;
    final View view;
    final FrescoImageLoader loader;
    final ImageLoadCallbacks listener;

    DrawableLoadListener(FrescoImageLoader loader, ImageLoadCallbacks listener, Uri uri, View view, int placeholderResid, boolean fadeEnabled, boolean autoPlay,
            ImageSize size) {
        this.loader =  loader;
        this.listener = listener;
        this.uri = uri;
        this.view = view;
        this.placeholderResId = placeholderResid;
        this.fadeEnabled = fadeEnabled;
        this.autoPlay = autoPlay;
        this.targetSize = size;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo,
            Animatable anim) {
        deliverResult(id, imageInfo, anim);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        listener.onLoadStart(uri.toString(), view);
    }

    public void deliverResult(String id, ImageInfo imageInfo,
            Animatable anim) {
        PageInfo pageInfo = new PageInfo();
        // The width goes into setIndex and the height into setPriority; an animation, when
        // present, sets the recycled flag and is stored as the tag.
        pageInfo.setIndex(imageInfo.getWidth());
        pageInfo.setPriority(imageInfo.getHeight());
        if (anim != null) {
            pageInfo.setRecycled(true);
            pageInfo.setTag(anim);
        }
        Bitmap bmp = null;
        // Static images give their bitmap. Animated ones give a preview bitmap only while still
        // open and when one exists. Anything else leaves the bitmap null.
        if (imageInfo instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap bitmap = (CloseableStaticBitmap) imageInfo;
            bmp = bitmap.getUnderlyingBitmap();
        } else if (imageInfo instanceof CloseableAnimatedImage) {
            CloseableAnimatedImage animatedImage = (CloseableAnimatedImage) imageInfo;
            if (!animatedImage.isClosed()
                    && animatedImage.getImageResult().getPreviewBitmap() != null) {
                bmp = animatedImage.getImageResult().getPreviewBitmap()
                        .get();
            }
        }
        pageInfo.setBitmap(bmp);
        listener.onLoadSuccess(uri.toString(), view, pageInfo);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // Throttled through the loader's shared timestamp. With the last reset at 10000 ms, a
        // failure at 12000 ms skips it (2000 ≤ 5000), while one at 16000 ms clears memory caches,
        // shuts Fresco down and reinitialises it.
        if (throwable instanceof TooManyBitmapsException && System.currentTimeMillis() - loader.lastTooManyBitmapsTime > 5000) {
            loader.lastTooManyBitmapsTime = System.currentTimeMillis();
            Fresco.getImagePipeline().clearMemoryCaches();
            Fresco.shutDown();
            loader.init(loader.appContext);
        }
        // Replacing fm=23 removes the "fm=23&" that isSizedImgtnUrl needs, so ?fm=23&gp=0 retries
        // once as ?fm=21&gp=0. The first failure is never reported, and onLoadStart fires again
        // for the retry.
        if (loader.isSizedImgtnUrl(uri.toString())){
            String url = uri.toString();
            url = url.replace("fm=23", "fm=21");
            loader.displayWithOptions(url, view, listener, placeholderResId,
                    fadeEnabled, autoPlay, targetSize);
        } else {
            listener.onLoadFailed(uri.toString(), view, null, throwable);
        }
    }
}
