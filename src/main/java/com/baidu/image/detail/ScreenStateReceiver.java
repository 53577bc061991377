/*
 * Turns screen-off and screen-on broadcasts into IndexedLabel events for the current picture's
 * pid, with index 0 for off and 1 for on, passed to the application's registerBus.
 */
package com.baidu.image.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.data.IndexedLabel;

class ScreenStateReceiver extends BroadcastReceiver {

    final ImageDetailActivity activity;

    ScreenStateReceiver(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Other actions do nothing. A null action or missing detail data throws, and the catch
            // below swallows it, so that broadcast is ignored.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                BaiduImageApplication.getInstance().registerBus(
                        new IndexedLabel(0, activity.getPicDetailData().getPid()));
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                BaiduImageApplication.getInstance().registerBus(
                        new IndexedLabel(1, activity.getPicDetailData().getPid()));
            }
        } catch (Throwable e) {
            // ignore
        }
    }
}
