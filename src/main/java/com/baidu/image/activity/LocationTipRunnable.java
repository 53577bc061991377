/*
 * Creates the location tip popup and shows it anchored to the activity's location layout. It then
 * records the tip as shown and schedules the popup to close.
 */
package com.baidu.image.activity;

import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.utils.FeatureUtils;
import com.baidu.image.widget.TipPopupWindow;

/**
 * 显示地址提示气泡，3秒后由LocationTipHandler关闭
 */
class LocationTipRunnable implements Runnable {
    final PictureUploadAcitvity activity;

    LocationTipRunnable(PictureUploadAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new popup replaces the activity's field, so the handler always closes the latest one.
        activity.locationTipPopup = new TipPopupWindow(activity, 2, true);
        // A failure to show is only logged, and the tip is still recorded as shown.
        try {
            activity.locationTipPopup.showTip(activity.locationLayout, R.string.upload_location_tip_text, 0, 0);
        } catch (Exception e) {
            Logger.errorWithStack("PictureUploadAcitvity", e);
        }
        FeatureUtils.setLocationTipShown();
        // Message 1002 reaches LocationTipHandler after 3000 ms, and the handler closes the popup
        // if it is still showing.
        activity.showLocationHandler.sendEmptyMessageDelayed(1002, 3000L);
    }
}
