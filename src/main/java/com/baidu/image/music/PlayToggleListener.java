package com.baidu.image.music;

import android.view.View;

import com.baidu.video.processing.player.AudioPlayer2;

class PlayToggleListener implements View.OnClickListener {
    final MusicListAdapter adapter;

    PlayToggleListener(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Toggles the shared player whatever row was clicked, then rebinds all rows to reflect the
        // new state.
        AudioPlayer2 audio = AudioPlayer2.getInstance();
        if (audio.isPlaying()) {
            audio.pause();
        } else {
            audio.play();
        }
        adapter.notifyDataSetChanged();
    }
}
