/*
 * Receives indexed-label events and stops auto-play on the fragment's video presenter only when
 * the label equals this fragment's picture id and the index is 0; any other event has no effect.
 */
package com.baidu.image.detail;

import com.baidu.image.data.IndexedLabel;
import com.baidu.image.framework.presenter.BasePresenter;

class VideoPlayEventReceiver extends BasePresenter {

    final VideoDetailFragment fragment;

    VideoPlayEventReceiver(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        onPlayEvent((IndexedLabel) event);
    }

    protected void onPlayEvent(IndexedLabel video) {
        if (video.label.equals(fragment.picModel.getPicProtocol().getPicId())) {
            if (video.index == 0) {
                fragment.getVideoPresenter().stopAutoPlay();
            }
        }
    }
}
