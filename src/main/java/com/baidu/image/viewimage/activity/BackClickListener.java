/*
 * Routes a click to the activity's onBackPressed, so the tap acts like the system back key,
 * including any override.
 */
package com.baidu.image.viewimage.activity;

import android.view.View;

/**
 * 返回按钮和标题都按返回键处理.
 */
class BackClickListener implements View.OnClickListener {
    final ImageListActivity activity;

    BackClickListener(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
