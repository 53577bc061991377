/*
 * When run, sets the activity's resumed flag and then, only if its surface is already ready, calls
 * initCamera with a null holder.
 */
package com.baidu.image.viewimage.capture;

/**
 * 预览控件挂到窗口后执行: 标记页面可用, surface 已就绪时打开相机.
 */
class InitRunnable implements Runnable {
    final CaptureActivity activity;

    InitRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resumed = true;
        if (activity.surfaceReady) {
            activity.initCamera(null);
        }
    }
}
