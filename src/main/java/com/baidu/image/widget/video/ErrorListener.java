/*
 * Handles player errors for a BDVideoView in up to three stages: a one-time silent retry, a single
 * load-failure report, and the error UI. The retry, when it applies, returns early and skips the
 * other two. Otherwise errorTime is stamped once and the load is reported when a start time
 * exists. Then the controller and errorFlag record the error and the error view is chosen by
 * whether the video is local. Every path returns true, so the player sees each error as handled.
 */
package com.baidu.image.widget.video;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
        // Errors after stop or release, or while not playable, are returned as handled with no UI
        // change.
        if(videoView.stopped || !videoView.canPlay())
            return true;
        // Retries only online videos (no localPath), only on the first error, and only while the
        // network is not broken. Raising retryCount to 1 keeps this branch from firing again while
        // it stays nonzero. URL resolving and the data source are turned off before the stop and
        // restart.
        if(videoView.localPath == null && videoView.retryCount == 0 && NetworkUtil.getNetworkType() != NetworkType.broken) {
            videoView.retryCount = 1 + videoView.retryCount;
            videoView.videoController.setUrlResolverEnabled(false);
            videoView.videoController.setDataSourceEnabled(false);
            videoView.videoView.stopVideo();
            videoView.restartPlayback();
            return true;
        }
        // A zero errorTime gates the report, so once it is stamped, later errors skip the report
        // and go straight to the UI.
        if(!TextUtils.isEmpty(videoView.videoUrl) && videoView.errorTime == 0L) {
            videoView.errorTime = System.currentTimeMillis();
            long l = videoView.videoView.getStartTime();
            if(l > 0L) {
                // The two error arguments are joined as "i:j", for example "1:2", and sent with
                // the start and error times.
                ImageStatisticsManager.getInstance().reportVideoLoad("ijkplayer", (new StringBuilder()).append("").append(l).toString(), (new StringBuilder()).append("").append(videoView.errorTime).toString(), videoView.videoName, videoView.videoUrl, i + ":" + j, videoView.videoView.getRequestStatisticsInfo(), videoView.source, videoView.retryCount);
                MetricReporter.endVideoLoading(videoView.videoUrl);
                Log.d("BDVideoView", (new StringBuilder()).append("mVideoUrl=").append(videoView.videoUrl).append(" time = ").append(videoView.errorTime - l).toString());
            }
        }
        videoView.videoController.onError();
        videoView.errorFlag = true;
        // Online videos go through notifyNetworkState(true). Local ones go through
        // refreshLoadingVisibility(false),
        // with the play button hidden.
        if(videoView.localPath == null) {
            BDVideoView.notifyNetworkState(videoView, true);
        } else {
            BDVideoView.refreshLoadingVisibility(videoView, false);
            videoView.playButton.setVisibility(View.GONE);
        }
        return true;
    }
}
