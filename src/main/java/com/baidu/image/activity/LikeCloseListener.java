/*
 * Closes the LikeActivity it holds when the attached view is clicked, ending that screen through
 * finish.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 关闭按钮监听器.
 */
class LikeCloseListener implements View.OnClickListener {

    /**
     * 对应的Activity.
     */
    private final LikeActivity activity;

    /**
     * 构造函数.
     * @param activity 对应的Activity
     */
    LikeCloseListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
