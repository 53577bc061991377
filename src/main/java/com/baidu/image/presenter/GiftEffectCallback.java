/*
 * Reacts to a gift chosen from the tip popup: it plays the falling-gift effect from the touch
 * point and then posts the gift as a comment.
 */
package com.baidu.image.presenter;

import com.baidu.image.view.TipPopupWindow;

/**
 * 礼物下落动效回调.
 */
class GiftEffectCallback implements TipPopupWindow.TipSelectListener {

    final DetailCommonPresenter presenter;

    GiftEffectCallback(DetailCommonPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onItemSelected(float x, float y, String key) {

        // Distance the gift falls, from the touch y down to the top of the outer bottom layout.
        // For example, a top of 1600 and a y of 400 give 1200.
        float deltaY = presenter.mBottonLayoutOuter.getTop()
                - y;

        // show gift
        presenter.mGiftEffect.showEffect(x, deltaY, key);

        // submit gift to backstage
        presenter.showGiftComment(key);
    }
}
