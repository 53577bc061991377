package com.baidu.image.widget.video;

import android.text.TextUtils;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class PlaybackStatsListener implements tv.danmaku.ijk.media.player.c.g {
    final BDVideoView videoView;

    PlaybackStatsListener(BDVideoView bdvideoview) {
        videoView = bdvideoview;
    }

    @Override
    public void a(int i) {
        // Only a nonzero argument counts. Each one stamps seekStartTime and adds one to
        // seekStatsType.
        if(i != 0) {
            videoView.seekStartTime  = System.currentTimeMillis();
            videoView.seekStatsType = 1 + videoView.seekStatsType;
            // Without a videoUrl nothing is reported, but the count still grows.
            if(!TextUtils.isEmpty(videoView.videoUrl)) {
                ImageStatisticsManager.getInstance().reportVideoLoadDrag(String.valueOf(videoView.seekStartTime), null, videoView.seekStatsType, videoView.videoName, videoView.videoUrl, null, null);
            }
        }
    }

    @Override
    public void a() {
        // Both a() and b() reset seekPosition to -1. Only b(int) stores a real value.
        videoView.seekPosition  = -1;
    }

    @Override
    public void b() {
        videoView.seekPosition = -1;
    }

    @Override
    public void b(int i) {
        videoView.seekPosition = i;
    }
}
