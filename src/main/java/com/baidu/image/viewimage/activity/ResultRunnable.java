/*
 * Runnable that, when run, calls dismissProgress on the activity it was built with and does
 * nothing else.
 */
package com.baidu.image.viewimage.activity;

/**
 * 业务请求返回后在界面线程关闭进度框.
 */
class ResultRunnable implements Runnable {
    private final ImageNetBaseActivity activity;

    ResultRunnable(ImageNetBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress();
    }
}
