/*
 * Sets netErrorView's height to the player view's current height, then requests a layout so the
 * new height takes effect.
 */
package com.baidu.image.widget.video;

class LayoutSyncTask implements Runnable {
    final BDVideoView videoView;

    LayoutSyncTask(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public void run() {
        videoView.netErrorView.getLayoutParams().height = videoView.videoView.getHeight();
        videoView.netErrorView.requestLayout();
    }
}
