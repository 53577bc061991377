/*
 * Shows the "original image" tip bubble beside noticeSwitch and schedules its removal. The
 * preference "shared_prefs_upload_first_origin_statment" is set to false first. The popup is
 * inflated and placed under the switch, and message 1002 is then posted to delayedHandler with a
 * 3000 ms delay; that is the code PictureUploadTipHandler handles by dismissing the tip.
 */
package com.baidu.image.activity;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;

/**
 * 显示原图提示气泡的runnable
 *
 */

class PictureOriginTipRunnable implements Runnable {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureOriginTipRunnable(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    public void run() {
        try {
            // Written before anything can fail, so the flag is cleared even if showing the popup
            // throws. Unlike the other keys here it has no user ID appended.
            BaiduImageApplication.getInstance().getPreferences().putBoolean("shared_prefs_upload_first_origin_statment", false);
            LayoutInflater layoutinflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutinflater.inflate(R.layout.upload_picture_origin_tip, null);
            activity.originTipPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable together with outside-touchable lets a tap outside the bubble dismiss it.
            activity.originTipPopup.setFocusable(true);
            activity.originTipPopup.setOutsideTouchable(true);
            int x = activity.getResources().getDimensionPixelSize(R.dimen.upload_activity_orign_bubble_left);
            int y = activity.getResources().getDimensionPixelSize(R.dimen.upload_activity_orign_bubble_bottom);
            // Negative offsets move the bubble left by x and up by y from the default drop-down
            // spot below noticeSwitch.
            activity.originTipPopup.showAsDropDown(activity.noticeSwitch, -x, -y);
            Message message = new Message();
            message.what = 1002;
            activity.delayedHandler.sendMessageDelayed(message, 3000L);
        } catch (Exception exception) {
            // Any failure is only logged, so the upload page keeps running without the tip.
            Logger.errorWithStack("PictureUploadAcitvity", exception);
        }
    }
}
