package com.baidu.image.widget.video;

import android.view.View;

class PlayPauseClickListener implements android.view.View.OnClickListener {
    final VideoControllerBar controllerBar;

    PlayPauseClickListener(VideoControllerBar videocontrollerbar) {
        controllerBar = videocontrollerbar;
    }

    public void onClick(View view) {
        // zoomState 0 zooms in and 1 zooms out. Any other state, or a missing zoomListener,
        // ignores the click.
        if(controllerBar.zoomListener != null)
            if(controllerBar.zoomState == 0)
                controllerBar.zoomListener.onZoomIn();
            else if(controllerBar.zoomState == 1)
                controllerBar.zoomListener.onZoomOut();
    }
}
