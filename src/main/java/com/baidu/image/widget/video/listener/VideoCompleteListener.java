package com.baidu.image.widget.video.listener;

/**
 * 视频播放完成的回调
 */
public interface VideoCompleteListener {

    void onVideoComplete();
}
