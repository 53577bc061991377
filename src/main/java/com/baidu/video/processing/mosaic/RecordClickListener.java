/*
 * Handles the record button by pausing playback, asking the music provider to start recording, and
 * then reporting a recordclick page event under music_edit. Playback is paused before recording
 * starts.
 */
package com.baidu.video.processing.mosaic;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class RecordClickListener implements View.OnClickListener {

    final VideoMosaicActivity activity;

    RecordClickListener(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlay();
        activity.musicProvider.startRecording();
        ImageStatisticsManager.getInstance().
                reportPageEventSimple("music_edit", "recordclick");
    }
}
