/*
 * Buffering callbacks: progress as a percentage, and a separate signal when buffering ends.
 */
package com.baidu.music.onlinedata;

/**
 * 在线播放的缓冲进度
 */
public interface OnBufferUpdateListener {

    public void onBufferingUpdate(int percent);

    public void onBufferingEnd();
}
