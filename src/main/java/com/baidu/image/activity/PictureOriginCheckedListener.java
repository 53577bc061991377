/*
 * Handles the "original image" switch on the upload page. Turning it on shows the origin dialog
 * while the per-user first-time preference is still true, and reports a statistics event. The
 * adapter's origin mode always follows the switch.
 */
package com.baidu.image.activity;

import android.widget.CompoundButton;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

/**
 * 选择原图的点击监听器
 *
 */

class PictureOriginCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureOriginCheckedListener(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The true argument is the fallback when the key is absent, so a user with no stored
        // answer sees the dialog; PictureUploadOriginDialogListener writes false on confirm.
        if (flag && BaiduImageApplication.getInstance().getPreferences().getBoolean(AppPrefs.appendUserId("shared_prefs_upload_first_origin_switch"), true)) {
            activity.showOriginDialog();
        }
        if (flag) {
            // Reported only when switched on, never when switched off.
            ImageStatisticsManager.getInstance().reportPageEventWithPos("photo", "origin", "active");
        }
        activity.gridAdapter.setOrigin(flag);
    }
}
