/*
 * Receives gift-ranking events and stores their items as the detail item's giftList without
 * checking the video id; onModelBound later displays that list.
 */
package com.baidu.image.detail;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.GiftRank;

class VideoInfoEventReceiver extends BasePresenter {

    final VideoDetailItem fragment;

    VideoInfoEventReceiver(VideoDetailItem fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        onVideoInfoEvent((GiftRank) event);
    }

    protected void onVideoInfoEvent(GiftRank giftRank) {
        fragment.giftList = giftRank.items;
    }

}
