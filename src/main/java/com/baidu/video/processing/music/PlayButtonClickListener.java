/*
 * Switches the shared MediaAudioPlayer between playing and paused when a play button is clicked,
 * then refreshes the picker's music list.
 */
package com.baidu.video.processing.music;

import android.view.View;

import com.baidu.video.processing.player.MediaAudioPlayer;

class PlayButtonClickListener implements View.OnClickListener {

    final MusicPickerActivity activity;

    PlayButtonClickListener(MusicPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaAudioPlayer player = MediaAudioPlayer.getInstance();
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        MusicAdapter adapter = (MusicAdapter) activity.musicListView.getAdapter();
        if (adapter != null) {
            // Rebinds every visible row after the player state changes.
            adapter.notifyDataSetChanged();
        }
    }
}
