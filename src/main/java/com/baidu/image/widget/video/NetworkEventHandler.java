/*
 * Reacts to network changes by picking one of three tasks or resuming directly. A broken network
 * posts BrokenNetworkTask only while buffering is below 100 percent. Wifi posts WifiNetworkTask.
 * Any other type posts MobileNetworkTask unless mobileAutoPlay is set, in which case readiness and
 * resume happen inline. The tasks are posted on netErrorView, so they run on the UI thread.
 */
package com.baidu.image.widget.video;

import com.baidu.image.framework.network.NetworkRequest;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;

class NetworkEventHandler extends NetworkRequest<NetworkType> {
    final BDVideoView videoView;

    NetworkEventHandler(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    @Override
    public void onReceive(NetworkType obj) {
        handleNetworkChange(obj);
    }

    protected void handleNetworkChange(NetworkType networktype) {
        // The received type is not read here. The current type is queried again from the view's
        // context for each comparison.
        if(NetworkUtil.getNetworkType(videoView.getContext()) == NetworkType.broken) {
            if(videoView.videoView.getBufferPercentage() < 100) {
                videoView.netErrorView.post(new BrokenNetworkTask(this));
            }
        } else
        if(NetworkUtil.getNetworkType(videoView.getContext()) == NetworkType.wifi) {
            videoView.netErrorView.post(new WifiNetworkTask(this));
        } else
        if(!BDVideoView.mobileAutoPlay) {
            videoView.netErrorView.post(new MobileNetworkTask(this));
        } else {
            // On mobile data with mobileAutoPlay set, playback resumes here without posting.
            videoView.videoController.setReady(true);
            if(videoView.canPlay()) {
                videoView.resumePlayback();
            }
        }
    }
}
