/*
 * Handles the cloud music button by pausing playback, calling the music provider's openCloudMusic
 * with null, and then reporting a cloudmusicclick page event under music_edit.
 */
package com.baidu.video.processing.mosaic;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class CloudMusicClickListener implements View.OnClickListener {

    final VideoMosaicActivity activity;

    CloudMusicClickListener(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlay();
        activity.musicProvider.openCloudMusic(null);
        ImageStatisticsManager.getInstance().
                reportPageEventSimple("music_edit", "cloudmusicclick");
    }
}
