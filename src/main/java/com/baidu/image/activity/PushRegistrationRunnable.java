/*
 * Starts push work for MainActivity. If the activity is finishing it stops; otherwise it calls
 * PushManager.startWork with the application context, 0 and the token from TokenProvider, then
 * PushManager.a.
 */
package com.baidu.image.activity;

import com.baidu.android.pushservice.PushManager;
import com.baidu.image.b.TokenProvider;

/**
 * 启动推送服务的runnable
 *
 */
class PushRegistrationRunnable implements Runnable {

    final MainActivity activity;

    PushRegistrationRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        try {
            // Checked first because the runnable may run after the activity started closing.
            if (activity.isFinishing()) {
                return;
            }
            PushManager.startWork(activity.getApplicationContext(), 0, TokenProvider.getToken());
            PushManager.a(activity);
        } catch (Exception exception) {
            return;
        }
    }


}
