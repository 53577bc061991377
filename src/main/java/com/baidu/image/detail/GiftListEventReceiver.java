/*
 * Receives gift-ranking events for a video detail item and passes the count and items to
 * showGiftList. It does so only when the ranking's name equals the item's video id.
 */
package com.baidu.image.detail;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.GiftRank;

class GiftListEventReceiver extends BasePresenter {
    final VideoDetailItem fragment;

    GiftListEventReceiver(VideoDetailItem fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        onGiftListEvent((GiftRank) event);
    }

    protected void onGiftListEvent(GiftRank giftRank) {
        if (giftRank.name.equals(fragment.picProtocol.getVideo().getVideoId())) {
            fragment.showGiftList(giftRank.count, giftRank.items);
        }
    }
}
