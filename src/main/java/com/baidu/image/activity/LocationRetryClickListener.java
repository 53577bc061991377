/*
 * Retries location lookup after a failure, through the same locationService.startOrRequestLocation
 * call as the refresh button.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 定位失败，重新定位
 *
 */

class LocationRetryClickListener implements View.OnClickListener {

    final /* synthetic */ LocationActivity activity;
    LocationRetryClickListener(LocationActivity locationActivity) {
        activity = locationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.locationService.startOrRequestLocation();
    }
}
