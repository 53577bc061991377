package com.baidu.image.widget.video;

import android.view.View;

class RetryListener implements VideoNetErrorView.MobileTipListener
{
    final BDVideoView videoView;
    
    RetryListener(BDVideoView videoView)
    {
        this.videoView = videoView;
    }

    @Override
    public void onMobileTip()
    {
        // The flag is static, so every BDVideoView may now play over mobile. prepared is set
        // before replay so play() is not skipped.
        BDVideoView.allowMobilePlayback = true;
        videoView.netErrorView.setVisibility(View.GONE);
        videoView.videoController.setPrepared(true);
        videoView.replay();
    }
}
