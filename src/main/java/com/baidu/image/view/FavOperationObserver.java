/*
 * Passes each collect event's favourite state on to the favourite operation view whenever the
 * listener delivers data.
 */
package com.baidu.image.view;

import com.baidu.image.event.CollectEvent;
import com.baidu.image.framework.listener.DataLoadListener;

/**
 * 收藏状态数据监听
 */
class FavOperationObserver extends DataLoadListener<CollectEvent> {

    /**
     * View fixed at construction and updated on every delivered event.
     */
    final FavOperationView favView;

    FavOperationObserver(FavOperationView favView) {
        this.favView = favView;
    }

    @Override
    protected void onDataLoaded(CollectEvent model) {
        favView.setFav(model.getFavState());
    }
}
