package com.baidu.video.processing;

class HideViewRunnable implements Runnable {
    final VideoProcessingActivity activity;

    HideViewRunnable(VideoProcessingActivity videoProcessingActivity) {
        this.activity = videoProcessingActivity;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the hint also gives up its layout space.
        this.activity.hintView.setVisibility(8);
    }
}
