/*
 * Click handler that finishes the LocationActivity passed in, closing that screen when its close
 * view is tapped.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 关闭按钮监听器
 */
class LocationCloseListener implements View.OnClickListener {

    private final LocationActivity activity;

    LocationCloseListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
