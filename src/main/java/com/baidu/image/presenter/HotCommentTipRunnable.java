/*
 * One-time tip popup anchored to the hot-comment button on the detail page. It first clears the
 * stored show-tip preference, then inflates and shows the tip. It queues message 1000 on the
 * presenter's handler with a 3000 ms delay. Any failure is logged, not thrown, so the posting
 * thread keeps running.
 */
package com.baidu.image.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.R;
import com.baidu.image.framework.utils.Logger;

/**
 * 显示热评提示弹窗，并在3秒后发送隐藏消息.
 */
class HotCommentTipRunnable implements Runnable {

    final DetailCommonPresenter presenter;

    HotCommentTipRunnable(DetailCommonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            // The flag is written before the popup is built, so it is cleared even if showing
            // fails afterwards.
            BaiduImageApplication
                    .getInstance()
                    .getPreferences()
                    .putBoolean("shared_prefs_imagedetail_popupwindows_statment", false);
            LayoutInflater inflater = (LayoutInflater) presenter.activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View vPopupWindow = inflater.inflate(R.layout.imagedetail_hot_comment_tip, null);
            presenter.popupWindow = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Focusable, outside-touchable and with a background drawable, the popup closes on an
            // outside touch or back press.
            presenter.popupWindow.setFocusable(true);
            presenter.popupWindow.setOutsideTouchable(true);
            presenter.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int xOff = presenter.activity.getResources().getDimensionPixelSize(R.dimen.image_detail_hotcoment_popwindow_Xoff);
            int yOff = presenter.activity.getResources().getDimensionPixelSize(R.dimen.image_detail_hotcoment_popwindow_Yoff);
            // Both offsets are negated, which moves the tip left and up from the anchor's
            // lower-left corner.
            presenter.popupWindow.showAsDropDown(presenter.mHotCommentImageView, -xOff, -yOff);
            Message msg = new Message();
            msg.what = 1000;
            // The presenter's handler receives what=1000 after three seconds.
            presenter.handler.sendMessageDelayed(msg, 3000);
        } catch (Exception e) {
            Logger.errorWithStack("ImageDetailParentPresenter", e);
        }
    }
}
