package com.baidu.image.widget.video;

class BrokenNetworkTask implements Runnable {
    final NetworkEventHandler handler;

    BrokenNetworkTask(NetworkEventHandler networkeventhandler) {
        handler = networkeventhandler;
    }

    public void run() {
        handler.videoView.videoController.setReady(false);
        handler.videoView.videoController.pauseWithControls();
        // Same steps as MobileNetworkTask. Only the flag passed to notifyNetworkState differs: true here.
        BDVideoView.notifyNetworkState(handler.videoView, true);
    }
}
