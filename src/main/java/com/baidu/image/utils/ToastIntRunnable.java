package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;

/**
 * Shows the string resource as a long toast when run, normally on the main thread via post.
 */
final class ToastIntRunnable implements Runnable {
    final int resId;

    ToastIntRunnable(int resId) {
        this.resId = resId;
    }

    @Override
    public void run() {
        UiUtils.showToast(BaiduImageApplication.getInstance(), resId);
    }
}
