/*
 * Called when the video controller is prepared; it reports a dogplay_count page event when the
 * detail response data has extra value 3, the same check that VideoDetailItem.onCompletion makes.
 */
package com.baidu.image.detail;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.widget.video.VideoController;

class VideoControllerListener implements VideoController.OnPreparedListener {
    final VideoDetailItem fragment;

    VideoControllerListener(VideoDetailItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared() {
        if (fragment.detailResponse != null && fragment.detailResponse.getData() != null && fragment.detailResponse.getData().getExtra() == 3) {
            ImageStatisticsManager.getInstance().reportPageEventSimple("detail", "dogplay_count");
        }
    }
}
