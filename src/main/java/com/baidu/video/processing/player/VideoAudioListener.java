/*
 * Timing listener for VideoPlayController's audio player and its no-audio clock: progress is only
 * logged, and completion puts the controller into its preview state.
 */
package com.baidu.video.processing.player;

import android.media.MediaPlayer;
import android.util.Log;

class VideoAudioListener implements MediaAudioPlayer.PlayerListener {
    final VideoPlayController player;

    VideoAudioListener(VideoPlayController p) {
        player = p;
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onProgress(int position, int duration) {
        Log.d(VideoPlayController.TAG, "audio play position:" + position + ",duration:" + duration);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(VideoPlayController.TAG, "audio play onCompletion");
        // Shows the preview button and tells the view listener that playback finished.
        player.showPreviewState();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The result is ignored, because MediaAudioPlayer.onError always returns true itself.
        return false;
    }
}
