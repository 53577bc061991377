/*
 * Blurs the second-ranked user's avatar once it loads: the bitmap goes to a blur operation tagged
 * with rank index 1. Its result is posted to the presenter's imageLoadCallback, which paints it
 * onto the second tile in rankViews.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.framework.imageloader.ImageLoadCallbacks;
import com.baidu.image.framework.imageloader.PageInfo;
import com.baidu.image.operation.BlurImageOperation;

class SecondRankAvatarListener extends ImageLoadCallbacks {
    final FoundPagePresenter presenter;

    SecondRankAvatarListener(FoundPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadSuccess(String imageUri, View view, PageInfo info) {
        if (info != null && info.getBitmap() != null) {
            BlurImageOperation operation = new BlurImageOperation(info.getBitmap(), 1);
            operation.postTaggedEvent(this.presenter.imageLoadCallback);
            operation.execute();
        }
    }
}
