/*
 * Puts a loaded bitmap into one photo-flow page and switches that page from the placeholder's
 * scale type to FIT_CENTER.
 */
package com.baidu.image.viewimage.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片取到后铺进它的那一页; 页面已被移除时不再设置.
 */
class FlowImageLoadListener extends SimpleImageLoadingListener {
    private final PurePhotoFlowFragment fragment;
    private final ImageView imageView;

    FlowImageLoadListener(PurePhotoFlowFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A page that has left the pager has no parent, and a detached fragment has no activity.
        // In both cases a bitmap that arrives late is dropped.
        if (imageView.getParent() != null && fragment.getActivity() != null) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(loadedImage);
        }
    }
}
