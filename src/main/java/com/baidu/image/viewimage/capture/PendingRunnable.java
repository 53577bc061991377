/*
 * Runs on the UI thread once the preview has started: it enables the capture button, resets
 * flashOn to false and sets the flash button background.
 */
package com.baidu.image.viewimage.capture;

/**
 * 预览开始后: 可以拍照, 闪光灯回到关闭状态.
 */
class PendingRunnable implements Runnable {
    final CaptureActivity activity;

    PendingRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.captureButton.setEnabled(true);
        activity.flashOn = false;
        activity.lightButton.setBackgroundResource(com.baidu.image.R.drawable.shitu_btn_camera_iconflash_on);
    }
}
