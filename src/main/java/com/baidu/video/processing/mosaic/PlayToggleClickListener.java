/*
 * Toggles playback. A pending start counts as playing, so a tap during that pending state calls
 * pausePlay instead of startPlay.
 */
package com.baidu.video.processing.mosaic;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {

    final VideoMosaicActivity activity;

    PlayToggleClickListener(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.player.isPlaying() || activity.isPlayPending()) {
            activity.pausePlay();
        } else {
            activity.startPlay();
        }
    }
}
