/*
 * Receives ExpiryHolder events and stores their expiry as the controller's last hot refresh cost,
 * then reports that cost to statistics and logs it.
 */
package com.baidu.image.videocache;

import android.util.Log;

import com.baidu.image.data.ExpiryHolder;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

class HotRefreshPresenter extends BasePresenter<ExpiryHolder> {
    final HotRefreshController controller;

    HotRefreshPresenter(HotRefreshController controller) {
        this.controller = controller;
    }

    @Override
    protected void onReceiveEvent(ExpiryHolder event) {
        updateRefreshTime(event);

    }

    protected void updateRefreshTime(ExpiryHolder e) {
        // shouldRefresh compares this value with the configured limit; for example, 2500 under the
        // default limit of 3000 allows a refresh, and 3000 does not.
        controller.hotRefreshTime = e.expiry;
        ImageStatisticsManager.getInstance().reportHotRefreshCost(controller.hotRefreshTime);
        Log.d("BDVideoView", "mHomeHotRefreshTime = " + controller.hotRefreshTime);
    }
}
