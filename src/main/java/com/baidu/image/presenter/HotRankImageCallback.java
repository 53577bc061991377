/*
 * Receives a finished blur result and paints its bitmap as the background of the tile at the
 * model's rank index in the presenter's rankViews.
 */
package com.baidu.image.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.HotRankModel;

class HotRankImageCallback extends EventSubscriber<HotRankModel> {
    final FoundPagePresenter presenter;

    HotRankImageCallback(FoundPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onEvent(HotRankModel model) {
        // The rank must fall within the tiles addHotVipRank added, or the lookup throws.
        View view = this.presenter.rankViews.get(model.getRank());
        BitmapDrawable drawable = new BitmapDrawable(this.presenter.context.getResources(), model.getIcon());
        // Only API levels above 16 use setBackground; level 16 and below use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
