package com.baidu.image.widget.video;

import android.widget.SeekBar;

import com.baidu.image.utils.DurationUtil;

class ControllerSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final VideoControllerBar controllerBar;

    ControllerSeekListener(VideoControllerBar videocontrollerbar) {
        controllerBar = videocontrollerbar;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Forwards to seekListener when one is set. The position text updates either way.
        if(controllerBar.seekListener != null)
            controllerBar.seekListener.onProgressChanged(seekbar, i, flag);
        // Progress is read as a percentage. For example, videoDuration 90000 at i = 50 shows 45000
        // ms. Multiplying before dividing keeps precision.
        controllerBar.currentTimeText.setText(com.baidu.image.utils.DurationUtil.formatDuration(controllerBar.videoDuration * i / 100));
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
        if(controllerBar.seekListener != null)
            controllerBar.seekListener.onStartTrackingTouch(seekbar);
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        if(controllerBar.seekListener != null)
            controllerBar.seekListener.onStopTrackingTouch(seekbar);
    }
}
