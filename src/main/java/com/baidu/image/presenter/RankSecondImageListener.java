/*
 * After the second famous user's avatar loads, starts a FoundBlurOperation with index 1 on its
 * bitmap, owned by the presenter's hotRankListener, which receives the result.
 */
package com.baidu.image.presenter;

import android.view.View;

import com.baidu.image.imageloader.ImageResult;
import com.baidu.image.imageloader.SimpleLoadListener;
import com.baidu.image.operation.FoundBlurOperation;

class RankSecondImageListener extends SimpleLoadListener {

    final FoundPresenter presenter;

    RankSecondImageListener(FoundPresenter self) {
        this.presenter = self;
    }

    @Override
    public void onLoadComplete(String imageUri, View view, final ImageResult result) {
        // Nothing is started when the load gave no bitmap.
        if (result == null || result.getBitmap() == null)
            return;
        // build the background of rank item 1 from the loaded avatar
        FoundBlurOperation operation = new FoundBlurOperation(result.getBitmap(), 1);
        operation.setOwner(presenter.hotRankListener);
        operation.execute();
    }
}
