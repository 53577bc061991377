/*
 * Fallback for a failed preview load. When the filtered file cannot be shown, it displays the
 * filter item's alias path in the same image view instead and ignores the failure details passed
 * in.
 */
package com.baidu.image.imageprocessing.controller;

import android.view.View;

import com.baidu.image.framework.imageloader.ImageLoadCallbacks;
import com.baidu.image.framework.imageloader.ImageLoader;
import com.baidu.image.framework.imageloader.PageInfo;

class PreviewLoadListener extends ImageLoadCallbacks {
    final ShowPreviewRunnable owner;

    PreviewLoadListener(ShowPreviewRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadFailed(String uri, View view, PageInfo pageInfo, Object errorMessage) {
        ImageLoader.display("file://" + owner.operation.filter.getAlias(),
                owner.operation.controller.imageView,
                false
        );
    }
}
