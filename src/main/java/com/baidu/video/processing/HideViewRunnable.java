package com.baidu.video.processing;

import android.view.View;

class HideViewRunnable implements Runnable {
    final VideoProcessingActivity activity;

    HideViewRunnable(VideoProcessingActivity videoProcessingActivity) {
        this.activity = videoProcessingActivity;
    }

    @Override
    public void run() {
        // GONE, not INVISIBLE, so the hint also gives up its layout space.
        this.activity.hintView.setVisibility(View.GONE);
    }
}
