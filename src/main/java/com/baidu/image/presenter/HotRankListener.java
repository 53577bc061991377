/*
 * Receives the results of the FoundBlurOperations started by the three avatar listeners and sets
 * each result's icon as background of a famous-rank entry, picked by using the result's rank as
 * index into the presenter's rankViews.
 */
package com.baidu.image.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.HotRankModel;

class HotRankListener extends BasePresenter {

    final FoundPresenter presenter;

    HotRankListener(FoundPresenter self) {
        this.presenter = self;
    }

    @Override
    protected void onReceiveEvent(Object response) {
        HotRankModel model = (HotRankModel) response;
        this.setRankBackground(model);
    }

    protected void setRankBackground(HotRankModel model) {
        View view = presenter.rankViews.get(model.getRank());
        BitmapDrawable bitmapDrawable = new BitmapDrawable(
                presenter.context.getResources(), model.getIcon());
        // setBackground exists from API 16; this check sends API 16 and lower to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 16) {
            view.setBackground(bitmapDrawable);
        } else {
            view.setBackgroundDrawable(bitmapDrawable);
        }
    }
}
