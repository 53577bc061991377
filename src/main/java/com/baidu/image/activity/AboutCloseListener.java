/*
 * Closes the AboutActivity it was built with by calling finish on it whenever the view this
 * listener is attached to is clicked.
 */
package com.baidu.image.activity;

import android.view.View;

/**
 * 按钮的监听器
 */
class AboutCloseListener implements View.OnClickListener {

    /**
     * 对应的Activity
     */
    private final AboutActivity activity;

    /**
     * 构造函数
     *
     * @param activity 对应的Activity
     */
    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
