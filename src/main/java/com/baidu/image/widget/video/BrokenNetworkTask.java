package com.baidu.image.widget.video;

class BrokenNetworkTask implements Runnable {
    final NetworkEventHandler handler;

    BrokenNetworkTask(NetworkEventHandler networkeventhandler) {
        handler = networkeventhandler;
    }

    public void run() {
        handler.videoView.controller.setReady(false);
        handler.videoView.controller.pauseWithControls();
        // Same steps as MobileNetworkTask. Only the flag passed to access$7600 differs: true here.
        BDVideoView.access$7600(handler.videoView, true);
    }
}
