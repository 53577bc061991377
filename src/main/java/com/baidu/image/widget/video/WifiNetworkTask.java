/*
 * Posted when the network becomes wifi: marks the controller ready and hides netErrorView.
 * Readiness is set even when canPlay() then refuses to resume playback.
 */
package com.baidu.image.widget.video;

import android.view.View;

class WifiNetworkTask implements Runnable {
    final NetworkEventHandler handler;

    WifiNetworkTask(NetworkEventHandler networkeventhandler) {
        handler = networkeventhandler;
    }

    public void run() {
        handler.videoView.videoController.setReady(true);
        // The error view is hidden before playback may restart.
        handler.videoView.netErrorView.setVisibility(View.GONE);
        if(handler.videoView.canPlay())
            handler.videoView.resumePlayback();
    }
}
