package com.baidu.image.widget.video;

class WifiNetworkTask implements Runnable {
    final NetworkEventHandler handler;

    WifiNetworkTask(NetworkEventHandler networkeventhandler) {
        handler = networkeventhandler;
    }

    public void run() {
        handler.videoView.videoController.setReady(true);
        // 8 is View.GONE. The error view is hidden before playback may restart.
        handler.videoView.netErrorView.setVisibility(8);
        if(handler.videoView.canPlay())
            handler.videoView.resumePlayback();
    }
}
