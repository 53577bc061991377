/*
 * Handler on the looper of the thread that creates it. Message 2 hides the activity's hint view;
 * any other what value is ignored.
 */
package com.baidu.image.augmentedreality;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewHandler extends Handler {

    final ARMediaRecorderActivity activity;

    HideViewHandler(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.hintView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
