/*
 * Hides the face screen's guide view when run, so the hiding can be posted to run later.
 */
package com.baidu.image.activity;

import android.view.View;

class FaceViewHideRunnable implements Runnable {

    final FaceViewActivity activity;

    FaceViewHideRunnable(FaceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.guideView.setVisibility(View.GONE);
    }

}
