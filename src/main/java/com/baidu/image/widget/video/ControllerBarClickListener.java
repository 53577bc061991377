/*
 * Click handler that forwards each click to the bar's playPauseListener; with no listener set, the
 * click does nothing.
 */
package com.baidu.image.widget.video;

import android.view.View;

class ControllerBarClickListener implements android.view.View.OnClickListener {
    final VideoControllerBar controllerBar;

    ControllerBarClickListener(VideoControllerBar videocontrollerbar) {
        controllerBar = videocontrollerbar;
    }

    public void onClick(View view) {
        if(controllerBar.playPauseListener != null)
            controllerBar.playPauseListener.onPlayPauseClick();
    }
}
