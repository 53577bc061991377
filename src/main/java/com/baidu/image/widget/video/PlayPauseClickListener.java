package com.baidu.image.widget.video;

import android.view.View;

class PlayPauseClickListener implements android.view.View.OnClickListener {
    final VideoControllerBar controllerBar;

    PlayPauseClickListener(VideoControllerBar videocontrollerbar) {
        controllerBar = videocontrollerbar;
    }

    public void onClick(View view) {
        // zoomSmallState 0 zooms to large and 1 to small. Any other state, or a missing zoomSmallListener,
        // ignores the click.
        if(controllerBar.zoomSmallListener != null)
            if(controllerBar.zoomSmallState == 0)
                controllerBar.zoomSmallListener.onZoomLarge();
            else if(controllerBar.zoomSmallState == 1)
                controllerBar.zoomSmallListener.onZoomSmall();
    }
}
