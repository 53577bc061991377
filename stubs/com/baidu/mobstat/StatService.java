// Stand-in for the vendor's mobile statistics SDK (com.baidu.mobstat), which no registry serves.
// It records nothing: no event leaves the device.
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

public class StatService {

    /**
     * The key is dropped here, while the vendor's statistics SDK keeps it to tag the reports it
     * sends.
     */
    public static void setAppKey(String key) {
    }

    public static void setAppChannel(Context context, String channel, boolean withCache) {
    }

    public static void setOn(Context context, int strategy) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Fragment fragment) {
    }

    public static void onPause(Fragment fragment) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }

    public static void onEventStart(Context context, String eventId, String label) {
    }

    public static void onEventEnd(Context context, String eventId, String label) {
    }
}
