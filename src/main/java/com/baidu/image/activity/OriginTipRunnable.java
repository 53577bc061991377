/*
 * Shows the upload screen's origin tip bubble once. It clears a first-time preference flag,
 * inflates the tip layout into a popup anchored below uiSwitchButton, and posts message 1002.
 * VideoUploadHandler receives that message three seconds later and dismisses the popup.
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

class OriginTipRunnable implements Runnable {

    final VideoUploadActivity activity;

    OriginTipRunnable(VideoUploadActivity videouploadactivity) {

        activity = videouploadactivity;
    }

    @Override
    public void run() {

        try {
            // The flag is written before any view work, so it is cleared even if building or
            // showing the popup fails below.
            BaiduImageApplication.getInstance().getPreferences()
                    .putBoolean("shared_prefs_upload_video_first_origin_statment",
                            false);

            LayoutInflater layoutinflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutinflater.inflate(
                    R.layout.upload_video_origin_tip, null);
            // The bubble takes the size of its layout.
            activity.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setOutsideTouchable(true);
            int i = activity.getResources().getDimensionPixelSize(
                    R.dimen.upload_activity_orign_bubble_left);
            int j = activity.getResources().getDimensionPixelSize(
                    R.dimen.upload_activity_orign_bubble_bottom);
            // The negative offsets move the bubble left by the left dimension and up by the bottom
            // dimension from the anchor's lower-left corner.
            activity.popupWindow.showAsDropDown(
                    activity.uiSwitchButton, -i, -j);
            Message message = new Message();
            message.what = 1002;
            activity.handler.sendMessageDelayed(message, 3000L);
        } catch (Exception exception) {
            Logger.errorWithStack("VideoUploadActivity", exception);
        }
    }
}
