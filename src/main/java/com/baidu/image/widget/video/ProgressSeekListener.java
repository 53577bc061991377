/*
 * Drives seeking from the progress bar. When a touch starts, pending messages 2 and 3 are removed
 * from controllerHandler. When it ends, the bar position becomes a time and the view seeks there,
 * refreshes progress, sends message 2 and notifies controlPlayClickListener.
 */
package com.baidu.image.widget.video;

import android.widget.SeekBar;

import com.baidu.image.framework.utils.Logger;

class ProgressSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final BDVideoView videoView;

    ProgressSeekListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
        videoView.controllerHandler.removeMessages(3);
        videoView.controllerHandler.removeMessages(2);
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // Fraction of the bar. For example, progress 250 of max 1000 gives 0.25, so an 80000 ms
        // video seeks to 20000.
        float f = (float)seekbar.getProgress() / (float)seekbar.getMax();
        Logger.debug("BDVideoView", (new StringBuilder()).append("").append(f).toString());
        videoView.videoController.seekTo((int)((float)videoView.videoDuration * f));
        videoView.updateProgress();
        videoView.controllerHandler.sendEmptyMessage(2);
        if(videoView.controlPlayClickListener != null)
            videoView.controlPlayClickListener.onPlay();
    }
}
