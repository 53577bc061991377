/*
 * Listener for a MediaAudioPlayer track behind an image play view: it only logs progress, and when
 * the audio ends it calls the view's rewind.
 */
package com.baidu.video.processing.player;

import android.media.MediaPlayer;
import android.util.Log;

class ImageAudioListener implements MediaAudioPlayer.PlayerListener {
    final ImagePlayView view;

    ImageAudioListener(ImagePlayView view) {
        this.view = view;
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onProgress(int position, int duration) {
        // Called every 500 ms from updateProgress while playing, and once with position 0 just
        // before an error.
        Log.d(ImagePlayView.TAG, "audio play position:" + position + ",duration:" + duration);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(ImagePlayView.TAG, "audio play onCompletion");
        view.rewind();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The result is ignored, because MediaAudioPlayer.onError always returns true itself.
        return false;
    }
}
