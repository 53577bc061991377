/*
 * Blurs the first-ranked user's avatar once it loads: the bitmap goes to a blur operation tagged
 * with rank index 0. Its result is posted to the presenter's imageLoadCallback, which paints it
 * onto the first tile in rankViews.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.framework.imageloader.ImageLoadCallbacks;
import com.baidu.image.framework.imageloader.PageInfo;
import com.baidu.image.operation.BlurImageOperation;

class FirstRankAvatarListener extends ImageLoadCallbacks {
    final FoundPagePresenter presenter;

    FirstRankAvatarListener(FoundPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoadSuccess(String imageUri, View view, PageInfo info) {
        if (info != null && info.getBitmap() != null) {
            BlurImageOperation operation = new BlurImageOperation(info.getBitmap(), 0);
            operation.postTaggedEvent(this.presenter.imageLoadCallback);
            operation.execute();
        }
    }
}
