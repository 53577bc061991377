package com.baidu.image.widget.video;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.image.framework.utils.Logger;

class VideoTouchListener implements android.view.View.OnTouchListener {
    final BDVideoView videoView;

    VideoTouchListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        // Every branch returns false, so the touch still reaches other handlers.
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            if(videoView.canPause && videoView.videoController.isVideoPlaying()) {
                videoView.videoController.pauseWithControls();
                // The play button shows only when this touch paused playback.
                videoView.playButton.setVisibility(View.VISIBLE);
                Logger.debug("playVisibleCalled", "BDVideoView onTouch");
            }
            return false;
        } else {
            return false;
        }
    }
}
