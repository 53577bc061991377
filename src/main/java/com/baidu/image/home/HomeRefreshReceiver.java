/*
 * Turns an EmptyMarker event into a refresh of the home fragment's current tab; the marker carries
 * no data, and only its arrival matters.
 */
package com.baidu.image.home;

import com.baidu.image.data.EmptyMarker;
import com.baidu.image.framework.presenter.BasePresenter;

class HomeRefreshReceiver extends BasePresenter {
    final HomeMainFragment fragment;

    HomeRefreshReceiver(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object sticky) {
        handleRefresh((EmptyMarker) sticky);
    }

    /**
     * 处理刷新事件
     *
     * @param marker
     */
    protected void handleRefresh(EmptyMarker marker) {
        fragment.refreshCurrentTab();
    }
}
