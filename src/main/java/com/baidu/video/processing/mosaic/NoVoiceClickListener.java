/*
 * Handles the no-voice button by pausing playback, selecting a null audio with tag 0 on the music
 * provider, and then reporting a novoiceclick page event under music_edit.
 */
package com.baidu.video.processing.mosaic;

import android.view.View;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class NoVoiceClickListener implements View.OnClickListener {

    final VideoMosaicActivity activity;

    NoVoiceClickListener(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pausePlay();
        activity.musicProvider.selectAudio(null, 0);
        ImageStatisticsManager.getInstance().
                reportPageEventSimple("music_edit", "novoiceclick");
    }
}
