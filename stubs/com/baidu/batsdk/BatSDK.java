// Stand-in for the vendor's activity statistics SDK (batsdk), which no registry serves.
// It records nothing.
package com.baidu.batsdk;

import android.app.Activity;

public class BatSDK {

    public static void doActivityStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void doActivityStop(Activity activity) {
    }
}
