/*
 * Shows the guide dialog the first time it runs for the current user, then stores false under a
 * per-user key built by AppPrefs.appendUserId, so later runs show nothing.
 */
package com.baidu.image.augmentedreality;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;

/**
 * 首次进入时显示guide dialog
 */
class ShowGuideOnceTask implements java.lang.Runnable {
    final ARMediaRecorderActivity activity;

    ShowGuideOnceTask(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 从sharePreference中获取布尔值，默认是true，控制是否展示
        if (BaiduImageApplication.getInstance().getPreferences().getBoolean(AppPrefs.appendUserId("shared_prefs_ar_guide"), true)) {
            GuideDialog.showGuideDialog(activity);
            // Cleared only after the dialog is requested.
            BaiduImageApplication.getInstance().getPreferences().putBoolean(AppPrefs.appendUserId("shared_prefs_ar_guide"), false);
        }
    }
}
