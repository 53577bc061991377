/*
 * Runs LocationActivity's search when the search button is tapped.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 搜索按钮点击监听
 *
 */

class LocationSearchButtonListener implements View.OnClickListener {

    final /* synthetic */ LocationActivity activity;
    LocationSearchButtonListener(LocationActivity locationActivity) {
        activity = locationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.search();
    }
}
