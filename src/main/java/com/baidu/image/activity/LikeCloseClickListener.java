/*
 * Closes LikeActivity when its close button is tapped, by calling finish.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 喜欢页关闭按钮点击监听器
 *
 */

class LikeCloseClickListener implements View.OnClickListener {

    final /* synthetic */ LikeActivity activity;

    LikeCloseClickListener(LikeActivity likeActivity) {
        activity = likeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
