/*
 * Callbacks for the originality hint dialog on the video upload screen. Confirming closes the
 * dialog if it is open and stores false under a per-user key. Cancelling unchecks the originality
 * switch and closes the dialog.
 */
package com.baidu.image.activity;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.b.AppPrefs;
import com.baidu.image.widget.BIConfirmDialog;

class VideoUploadConfirmListener
    implements BIConfirmDialog.ConfirmDialogListener
{
    final VideoUploadActivity activity;

    VideoUploadConfirmListener(VideoUploadActivity videouploadactivity)
    {
        activity = videouploadactivity;
    }

    @Override
    public void onConfirm()
    {
        if(activity.originHintDialog.isShowing())
            activity.originHintDialog.dismiss();
        // VideoUploadOriginCheckListener reads this key with a default of true, so writing false
        // stops the hint from appearing on later switch-ons.
        BaiduImageApplication.getInstance().getPreferences().putBoolean(AppPrefs.appendUserId("shared_prefs_upload_video_first_origin_switch"), false);
    }

    @Override
    public void onCancel()
    {
        activity.uiSwitchButton.setChecked(false);
        activity.originHintDialog.dismiss();
    }
}
