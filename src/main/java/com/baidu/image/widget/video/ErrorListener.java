package com.baidu.image.widget.video;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.image.framework.monitor.metric.MetricReporter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.framework.network.NetworkType;
import com.baidu.image.framework.utils.NetworkUtil;

class ErrorListener implements tv.danmaku.ijk.media.player.c.c_2 {
    final BDVideoView videoView;

    ErrorListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    public boolean a(tv.danmaku.ijk.media.player.c player, int i, int j) {
        // Errors after stop or destroy, or while not playable, are returned as handled with no UI
        // change.
        if(videoView.stopped || videoView.destroyed || !videoView.isPlayable())
            return true;
        // An online video gets exactly one silent reload, and only when the network is not broken.
        // retryCount moves from 0 to 1, so a second error falls through.
        if(videoView.onlineVideo && videoView.retryCount == 0 && NetworkUtil.getNetworkType() != NetworkType.broken) {
            videoView.retryCount = 1 + videoView.retryCount;
            videoView.controller.setUrlResolverEnabled(false);
            videoView.controller.setDataSourceEnabled(false);
            videoView.playerView.reset();
            videoView.reload();
            return true;
        }
        // errorTime is set once. Later errors skip the report while it stays nonzero.
        if(!TextUtils.isEmpty(videoView.videoUrl) && videoView.errorTime == 0L) {
            videoView.errorTime = System.currentTimeMillis();
            long l = videoView.playerView.getStartTime();
            // The load report and metric are sent only when the player recorded a start time above
            // 0.
            if(l > 0L) {
                ImageStatisticsManager.getInstance().reportVideoLoad("ijkplayer", (new StringBuilder()).append("").append(l).toString(), (new StringBuilder()).append("").append(videoView.errorTime).toString(), videoView.statSource, videoView.videoUrl, i + ":" + j, videoView.playerView.getRequestStatisticsInfo(), videoView.statExtra, videoView.retryCount);
                MetricReporter.endVideoLoading(videoView.videoUrl);
                Log.d("BDVideoView", (new StringBuilder()).append("mVideoUrl=").append(videoView.videoUrl).append(" time = ").append(videoView.errorTime - l).toString());
            }
        }
        videoView.controller.onError();
        videoView.errorOccurred = true;
        // Online videos go through access$7600(true). Local ones go through access$7800(false),
        // with the play button hidden.
        if(videoView.onlineVideo) {
            BDVideoView.access$7600(videoView, true);
        } else {
            BDVideoView.access$7800(videoView, false);
            videoView.playButton.setVisibility(8);
        }
        return true;
    }
}
