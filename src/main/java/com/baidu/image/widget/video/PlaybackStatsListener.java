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
        // Only a nonzero argument counts. Each one stamps bufferStartTime and adds one to
        // bufferCount.
        if(i != 0) {
            videoView.bufferStartTime  = System.currentTimeMillis();
            videoView.bufferCount = 1 + videoView.bufferCount;
            // Without a videoUrl nothing is reported, but the count still grows.
            if(!TextUtils.isEmpty(videoView.videoUrl)) {
                ImageStatisticsManager.getInstance().reportVideoLoadDrag(String.valueOf(videoView.bufferStartTime), null, videoView.bufferCount, videoView.statSource, videoView.videoUrl, null, null);
            }
        }
    }

    @Override
    public void a() {
        // Both a() and b() reset bufferPercent to -1. Only b(int) stores a real value.
        videoView.bufferPercent  = -1;
    }

    @Override
    public void b() {
        videoView.bufferPercent = -1;
    }

    @Override
    public void b(int i) {
        videoView.bufferPercent = i;
    }
}
