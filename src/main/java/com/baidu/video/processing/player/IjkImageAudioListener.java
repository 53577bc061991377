/*
 * Listener for an IjkPlayer audio track behind an image play view: it logs progress and rewinds
 * the view when the audio finishes.
 */
package com.baidu.video.processing.player;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class IjkImageAudioListener implements IjkPlayer.IjkListener {
    final ImagePlayView view;

    IjkImageAudioListener(ImagePlayView view) {
        this.view = view;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // IjkPlayer ignores this result, because its own onError always returns true.
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Log.d(ImagePlayView.TAG, "audio play onCompletion");
        view.rewind();
    }

    @Override
    public void onProgress(int position, int duration) {
        // Called every 500 ms while playing, and once with position 0 just before an error.
        Log.d(ImagePlayView.TAG, "audio play position:" + position + ",duration:" + duration);
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onPause() {
    }
}
