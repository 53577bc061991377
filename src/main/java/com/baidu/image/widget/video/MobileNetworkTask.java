package com.baidu.image.widget.video;

class MobileNetworkTask implements Runnable {
    final NetworkEventHandler handler;

    MobileNetworkTask(NetworkEventHandler networkeventhandler) {
        handler = networkeventhandler;
    }

    public void run() {
        handler.videoView.controller.setReady(false);
        handler.videoView.controller.pauseWithControls();
        // Passes false to access$7600, where BrokenNetworkTask passes true.
        BDVideoView.access$7600(handler.videoView, false);
    }
}
