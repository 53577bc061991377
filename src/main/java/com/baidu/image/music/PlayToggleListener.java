/*
 * Toggles the shared player between playing and paused, then refreshes the list so the rows redraw
 * their play state.
 */
package com.baidu.image.music;

import android.view.View;

import com.baidu.video.processing.player.MediaAudioPlayer;

class PlayToggleListener implements View.OnClickListener {
    final MusicListAdapter adapter;

    PlayToggleListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MediaAudioPlayer audio = MediaAudioPlayer.getInstance();
        if (audio.isPlaying()) {
            audio.pause();
        } else {
            audio.play();
        }
        adapter.notifyDataSetChanged();
    }
}
