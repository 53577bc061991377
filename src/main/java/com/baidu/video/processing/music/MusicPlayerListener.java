/*
 * Passes the shared MediaAudioPlayer's progress to the music picker, keyed by the player's data
 * source name, and loops playback of local tracks when they finish.
 */
package com.baidu.video.processing.music;

import android.media.MediaPlayer;

import com.baidu.video.processing.player.MediaAudioPlayer;

class MusicPlayerListener implements MediaAudioPlayer.PlayerListener {

    final MusicPickerActivity activity;

    MusicPlayerListener(MusicPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onProgress(int position, int duration) {
        String name = MediaAudioPlayer.getInstance().getDataSource();
        activity.updatePlayProgress(name, position, duration);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        String name = MediaAudioPlayer.getInstance().getDataSource();
        // Looping happens only when the data source name matches a local track. Playback then
        // restarts from that track's cutStart, cast to int for seekTo.
        MusicTrack track = activity.getLocalTrack(name);
        if (track != null) {
            MediaAudioPlayer.getInstance().seekTo((int) track.cutStart);
            MediaAudioPlayer.getInstance().play();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
