/*
 * Stops the back key from reaching the upload dialog's default handling. Back events with repeat
 * count 0 are consumed, and held-key repeats return false and pass on.
 */
package com.baidu.image.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 拦截对话框返回键的监听器
 *
 */

class PictureUploadKeyListener implements DialogInterface.OnKeyListener {

    final /* synthetic */ PictureUploadAcitvity activity;

    PictureUploadKeyListener(PictureUploadAcitvity pictureuploadacitvity) {
        activity = pictureuploadacitvity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        // Returning true marks the event consumed, so the dialog is not cancelled by that press.
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0;
    }
}
