package com.baidu.image.activity;

import android.view.View;

/**
 * Hides the face guide hint once it has been shown for a while.
 */
class FaceGuideRunnable implements Runnable {
    final FaceViewActivity activity;

    FaceGuideRunnable(FaceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.guideView.setVisibility(View.GONE);
    }
}
