/*
 * Bridges the image loader's display callback to a two-argument form that works on the ImageView
 * directly; subclasses implement only that form.
 */
package com.baidu.image.viewimage.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 由 display(图片, ImageView) 自己把图片放进 ImageView 的显示器.
 */
public abstract class LegacyBitmapDisplayer implements BitmapDisplayer {

    public abstract Bitmap display(Bitmap bitmap, ImageView imageView);

    @Override
    public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The wrapped view must be an ImageView or the cast throws; the Bitmap returned by the
        // abstract form is discarded.
        display(bitmap, (ImageView) imageAware.getWrappedView());
    }
}
