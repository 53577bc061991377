package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;

/**
 * Shows the text as a short toast when run, normally on the main thread via post.
 */
final class ToastTextRunnable implements Runnable {
    final String text;
    ToastTextRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        UiUtils.showToast(BaiduImageApplication.getInstance(), text);
    }
}
