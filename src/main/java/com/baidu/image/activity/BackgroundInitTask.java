package com.baidu.image.activity;

import com.baidu.image.nav.UserManager;

/**
 * 首页组件初始化后在后台线程执行的初始化
 *
 */

class BackgroundInitTask implements Runnable {

    final /* synthetic */ MainActivity activity;

    BackgroundInitTask(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        UserManager.getInstance().initPushService();
    }
}
