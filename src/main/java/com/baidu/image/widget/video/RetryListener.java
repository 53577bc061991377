package com.baidu.image.widget.video;

import android.view.View;

class RetryListener implements VideoNetErrorView.OnMobileTipListener
{
    final BDVideoView videoView;
    
    RetryListener(BDVideoView videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onMobileTip()
    {
        // The flag is static, so every BDVideoView may now play over mobile. ready is set
        // before resuming so play() is not skipped.
        BDVideoView.mobileAutoPlay = true;
        videoView.netErrorView.setVisibility(View.GONE);
        videoView.videoController.setReady(true);
        videoView.resumePlayback();
    }
}
