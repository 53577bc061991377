/*
 * Callbacks that report buffering progress, both for audio extraction and for decoded frames,
 * while a play request waits.
 */
package com.baidu.video.processing.player;

public interface BufferingListener {
    void onAudioBufferChanged(int progress, boolean completed);

    void onFrameBufferStarted(int position, boolean hasReachedEnd);

    void onFrameBufferChanged(int length, boolean hasReachedEnd);
}
