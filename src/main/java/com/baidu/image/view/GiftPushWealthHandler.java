/*
 * Presenter that casts each received event to a WealthModel and passes it to the owner's
 * updateWealth. It does so only while both the owner's activityContext and giftPanel are non-null.
 */
package com.baidu.image.view;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.model.WealthModel;

class GiftPushWealthHandler extends BasePresenter {
    final GiftPushView owner;

    GiftPushWealthHandler(GiftPushView owner) {
        this.owner = owner;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        applyWealth((WealthModel) event);
    }

    protected void applyWealth(WealthModel model) {
        if (owner.activityContext != null && owner.giftPanel != null) {
            owner.updateWealth(model);
        }
    }
}
