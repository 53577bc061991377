/*
 * Restarts location lookup when the refresh button is tapped, through the activity's
 * locationService.startOrRequestLocation.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 位置刷新按钮点击事件，重新定位。
 *
 */

class LocationRefreshClickListener implements View.OnClickListener {

    final /* synthetic */ LocationActivity activity;
    LocationRefreshClickListener(LocationActivity locationActivity) {
        activity = locationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.locationService.startOrRequestLocation();
    }
}
