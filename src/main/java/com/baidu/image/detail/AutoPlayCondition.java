/*
 * Lets the video view play only while auto-play is enabled on the detail item and
 * updateCommentCount reports its header in view.
 */
package com.baidu.image.detail;

import com.baidu.image.widget.video.BDVideoView;

class AutoPlayCondition implements BDVideoView.PlayAllowedListener {
    final VideoDetailItem fragment;

    AutoPlayCondition(VideoDetailItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean allowPlay(BDVideoView view) {
        return fragment.autoPlayEnabled && fragment.updateCommentCount();
    }
}
