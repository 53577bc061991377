/*
 * Fresco controller listener that displayWithOptions attaches when no callbacks are given. Submit
 * and final-image events do nothing, and only failures are handled. It uses the same throttled
 * Fresco reset and single fm=23-to-fm=21 retry as DrawableLoadListener. A failure that is not
 * retried ends silently.
 */
package com.baidu.image.framework.imageloader;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.TooManyBitmapsException;
import com.facebook.imagepipeline.image.ImageInfo;

class RetryLoadListener extends BaseControllerListener<ImageInfo> {

    final boolean autoPlay ;
    final int placeholderResId;
    final boolean fadeEnabled;
    final Uri uri;
    final ImageSize targetSize;
    final View view;
    final FrescoImageLoader loader;
    /**
     * Null when built by displayWithOptions, so the retry also gets a RetryLoadListener.
     */
    final ImageLoadCallbacks listener;

    RetryLoadListener(FrescoImageLoader loader, Uri uri, View view, ImageLoadCallbacks listener, int placeholderResid, boolean fadeEnabled, boolean autoPlay,
            ImageSize size) {
        this.loader =  loader;
        this.uri = uri;
        this.view = view;
        this.listener = listener;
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
    }

    /**
     * Ignores the result; nothing is reported on success.
     */
    public void deliverResult(String id, ImageInfo imageInfo,
            Animatable anim) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // At most one reset per 5000 ms across both listener types; a failure 3000 ms after the
        // last reset goes straight to the retry check.
        if (throwable instanceof TooManyBitmapsException && System.currentTimeMillis() - loader.lastTooManyBitmapsTime > 5000) {
            loader.lastTooManyBitmapsTime = System.currentTimeMillis();
            Fresco.getImagePipeline().clearMemoryCaches();
            Fresco.shutDown();
            loader.init(loader.appContext);
        }
        if (loader.isSizedImgtnUrl(uri.toString())){
            String url = uri.toString();
            // Every fm=23 is replaced, so the retry URL no longer matches isSizedImgtnUrl and a
            // second failure stops here.
            url = url.replace("fm=23", "fm=21");
            loader.displayWithOptions(url, view, listener, placeholderResId,
                    fadeEnabled, autoPlay, targetSize);
        }
    }
}
