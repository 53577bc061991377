/*
 * Forwards the shared player's events to the adapter. Progress goes to onPlayProgress together
 * with the player's current path, and completion restarts the current song from its startOffset.
 */
package com.baidu.image.music;

import android.media.MediaPlayer;

import com.baidu.video.processing.player.MediaAudioPlayer;

class PlayerCallback implements MediaAudioPlayer.PlayerListener {
    final MusicListAdapter adapter;

    PlayerCallback(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onProgress(int progress, int duration) {
        String dataSource = MediaAudioPlayer.getInstance().getDataSource();
        adapter.onPlayProgress(dataSource, progress, duration);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With no current song, the finished track stays stopped.
        if (adapter.currentSong != null) {
            MediaAudioPlayer.getInstance().seekTo((int) adapter.currentSong.startOffset);
            MediaAudioPlayer.getInstance().play();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // ignored
        return false;
    }
}
