/*
 * When a gift's slide animation ends, sends the gift id and count to the video fragment through
 * sendDanmu with the fragment's delay, then drops the view from the manager's map and container.
 */
package com.baidu.image.detail;

import android.view.animation.Animation;

class GiftAnimationListener implements Animation.AnimationListener {

    final FloatingGiftManager.GiftTranslateAnimation animation;

    final FloatingGiftManager manager;

    GiftAnimationListener(FloatingGiftManager.GiftTranslateAnimation animation, FloatingGiftManager manager) {
        this.animation = animation;
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A missing, detached or removing fragment skips both the send and the cleanup.
        if (manager.fragment == null || manager.fragment.isDetached() || manager.fragment.isRemoving()) {
            return;
        }
        int delay = manager.fragment.getDanmuTime();
        int giftNum = this.animation.view.getGiftNum();
        manager.fragment.sendDanmu(this.animation.view.getId(), giftNum, delay);
        manager.views.remove(this.animation.view.getId());
        manager.container.removeView(this.animation.view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
