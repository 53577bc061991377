/*
 * Presenter that turns a double-tap event into a like. If the event's videoId matches the owner's
 * pic id and the pic is not yet liked (getIsSetLike at most 0), it fires the owner's click
 * handler. It then logs a double-click event.
 */
package com.baidu.image.view;

import com.baidu.image.data.DetailVideoDoubleEvent;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.framework.statistics.ImageStatisticsManager;

class LikeDoubleTapHandler extends BasePresenter {
    final LikeOperationView owner;

    LikeDoubleTapHandler(LikeOperationView owner) {
        this.owner = owner;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        handleDoubleTap((DetailVideoDoubleEvent) event);
    }

    protected void handleDoubleTap(DetailVideoDoubleEvent event) {
        if (owner.picProtocol != null && event.videoId.equals(owner.picProtocol.getPicId())
                && owner.picProtocol != null && owner.picProtocol.getIsSetLike() <= 0) {
            owner.onClick(owner);
            // Index 0 is logged as an image double-click; any other index, for example 1, is
            // logged as a video double-click.
            if (event.index == 0) {
                ImageStatisticsManager.getInstance().reportPageEventWithPos("detail",
                        "doubleclick", "img");
            } else {
                ImageStatisticsManager.getInstance().reportPageEventWithPos("detail",
                        "doubleclick", "video");
            }
        }
    }
}
