/*
 * Posted when the network is mobile data and mobileAutoPlay is off: marks the controller not
 * ready, pauses with controls, and passes false to notifyNetworkState.
 */
package com.baidu.image.widget.video;

class MobileNetworkTask implements Runnable {
    final NetworkEventHandler handler;

    MobileNetworkTask(NetworkEventHandler networkeventhandler) {
        handler = networkeventhandler;
    }

    public void run() {
        handler.videoView.videoController.setReady(false);
        handler.videoView.videoController.pauseWithControls();
        // Passes false to notifyNetworkState, where BrokenNetworkTask passes true.
        BDVideoView.notifyNetworkState(handler.videoView, false);
    }
}
