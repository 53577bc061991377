/*
 * Matches netErrorView's height to videoView's current height and requests a layout.
 */
package com.baidu.image.widget.video;

class LayoutUpdateTask implements Runnable
{
    final BDVideoView videoView;
    
    LayoutUpdateTask(BDVideoView videoView)
    {
        this.videoView = videoView;
    }
    
    @Override
    public void run()
    {
        videoView.netErrorView.getLayoutParams().height = videoView.videoView.getHeight();
        videoView.netErrorView.requestLayout();
    }
}
