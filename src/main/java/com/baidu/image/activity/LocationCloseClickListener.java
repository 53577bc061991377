/*
 * Closes LocationActivity when its close button is tapped, by calling finish.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 位置页面关闭按钮点击监听器
 *
 */

class LocationCloseClickListener implements View.OnClickListener {

    final /* synthetic */ LocationActivity activity;

    LocationCloseClickListener(LocationActivity locationActivity) {
        activity = locationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
