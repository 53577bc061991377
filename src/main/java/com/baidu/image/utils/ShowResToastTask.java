/*
 * Runnable that UiUtils.postShowToast(int) posts. When it runs, it shows the string resource as a
 * toast through UiUtils.showToast with the application instance.
 */
package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;

/**
 * 显示toast的任务
 *
 */
final class ShowResToastTask implements Runnable {

    final int resId;

    ShowResToastTask(final int resId) {
        this.resId = resId;
    }

    @Override
    public void run() {
        UiUtils.showToast(BaiduImageApplication.getInstance(), resId);
    }
}
