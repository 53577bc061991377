/*
 * Forwards a video control's clicks to the fragment's video view, so that its pause reasons follow
 * the user's play and pause; a stop click changes nothing.
 */
package com.baidu.image.detail;

import com.baidu.image.widget.video.BDVideoView;

/**
 * 播放按钮回调：用户暂停记为暂停原因1，重新播放时清除
 */
class PlayClickListener implements BDVideoView.ControlPlayClickListener {

    final VideoDetailFragment fragment;

    PlayClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPause() {
        fragment.videoView.addPausedReason(1);
    }

    @Override
    public void onPlay() {
        fragment.videoView.resetPausedReason();
    }

    @Override
    public void onStop() {
    }
}
