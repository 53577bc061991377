/*
 * Click handler that finishes the activity directly, without going through onBackPressed and with
 * the default exit animation.
 */
package com.baidu.image.viewimage.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：关闭页面.
 */
class BackListener implements View.OnClickListener {
    private final Activity activity;

    BackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
