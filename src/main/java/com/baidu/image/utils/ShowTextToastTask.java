/*
 * Runnable that UiUtils.postShowToast(String) posts. When it runs, it shows the text as a toast
 * through UiUtils.showToast.
 */
package com.baidu.image.utils;

import com.baidu.image.BaiduImageApplication;

final class ShowTextToastTask implements Runnable {

    final String text;

    ShowTextToastTask(final String text) {
        this.text = text;
    }

    @Override
    public void run() {
        UiUtils.showToast(BaiduImageApplication.getInstance(), text);
    }
}
