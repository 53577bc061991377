/*
 * Adapts the loader's four View-bearing callbacks to shorter forms without the View. The library
 * forms are final and only forward, so subclasses override just the short methods they need; the
 * rest stay empty.
 */
package com.baidu.image.viewimage.model;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载回调：只关心结果的写法（不带 View 参数），由 ImageLoader 的回调转来.
 */
public abstract class LegacyLoadingListener implements ImageLoadingListener {

    /**
     * Empty by default, as are the other three short forms.
     */
    public void onLoadingStarted() {
    }

    public void onLoadingFailed(FailReason failReason, String imageUri) {
    }

    public void onLoadingComplete(Bitmap loadedImage) {
    }

    public void onLoadingCancelled() {
    }

    /**
     * Final so a subclass cannot bypass forwarding by overriding the library signature.
     */
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        onLoadingStarted();
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Note the swapped order: the short form takes the fail reason first, then the URI.
        onLoadingFailed(failReason, imageUri);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onLoadingComplete(loadedImage);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        onLoadingCancelled();
    }
}
