/*
 * Reacts to the originality switch on the upload screen. Turning it on shows the hint dialog while
 * the per-user flag is still true, and every switch-on is reported to statistics. Turning it off
 * does nothing here.
 */
package com.baidu.image.activity;

import android.widget.CompoundButton;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

class VideoUploadOriginCheckListener implements CompoundButton.OnCheckedChangeListener {
    final VideoUploadActivity activity;

    VideoUploadOriginCheckListener(VideoUploadActivity videouploadactivity) {
        activity = videouploadactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The hint is only shown until the user has confirmed it once
        if (flag && BaiduImageApplication.getInstance().getPreferences().getBoolean(AppPrefs.appendUserId("shared_prefs_upload_video_first_origin_switch"), true))
            activity.showOriginHintDialog();
        // Reported whether or not the hint was shown. When VideoUploadConfirmListener cancels, it
        // unchecks the switch, which comes back here with false and has no effect.
        if (flag)
            ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "origin", "active");
    }
}
