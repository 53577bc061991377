/*
 * Turns wealth events into gift comments on the fragment at the event's rank.
 */
package com.baidu.image.detail;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.WealthModel;
import com.baidu.image.protocol.PicProtocol;

class WealthEventSubscriber extends BasePresenter<WealthModel> {

    final DetailVideoPageWorker worker;

    WealthEventSubscriber(DetailVideoPageWorker worker)  {
        this.worker = worker;
    }

    @Override
    protected void onReceiveEvent(WealthModel model) {
        onWealthEvent(model);
    }

    protected void onWealthEvent(WealthModel wealthModel) {
        // Only events with level 0 and experience 1 go on; any other pair returns at once.
        if (wealthModel.getLevel() != 0 || wealthModel.getExperience() != 1) {
            return;
        }

        // getRank serves as the page index for both the fragment and its picture protocol.
        BaseDetailFragment fragment = worker.activity.getFragment(wealthModel.getRank());
        PicProtocol pic = worker.activity.getPicProtocol(wealthModel.getRank());
        // Needs the picture, a type of 1 and the fragment; then the points and the picture's user
        // info go to sendGiftComment.
        if (pic == null || pic.getType() != 1 || fragment == null) {
            return;
        }

        fragment.presenter.sendGiftComment(wealthModel.getPoints(), pic.getUserInfo());
    }
}
