/*
 * Splash timer callback that first marks the splash time as done on the guide activity and then
 * asks it to proceed.
 */
package com.baidu.image.viewimage.activity;

/**
 * 启动图显示够时间后标记完成，加载也完成时进入下一步.
 */
class SplashTimeoutRunnable implements Runnable {
    private final GuideActivity activity;

    SplashTimeoutRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GuideActivity.setSplashDone(activity);
        GuideActivity.proceedIfReady(activity);
    }
}
