/*
 * Runnable that asks the camera manager to autofocus once more; it does nothing when no camera is
 * open.
 */
package com.baidu.image.viewimage.capture;

/**
 * 点预览对焦后的第二次对焦.
 */
class DelayedFocusRunnable implements Runnable {
    final CaptureActivity activity;

    DelayedFocusRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cameraManager.autoFocus();
    }
}
