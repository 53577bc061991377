/*
 * Sends the gift panel's effect callbacks to whichever detail fragment is current when each
 * callback fires. Every method reads the current fragment through the worker's activity. It
 * returns without effect when that fragment is null, and otherwise forwards to a single fragment
 * method. The car callback does more: it adds a danmu for video fragments and also refreshes the
 * user info.
 */
package com.baidu.image.detail;

import android.view.View;

import com.baidu.image.nav.UserManager;
import com.baidu.image.view.GiftPushView;

class GiftPushCallbackAdapter implements GiftPushView.GiftEffectListener {

    final DetailVideoPageWorker worker;

    GiftPushCallbackAdapter(DetailVideoPageWorker worker) {
        this.worker = worker;
    }

    @Override
    public void playMemeEffect(View dogImgView) {
        // The fragment is looked up on each call, not cached, so effects land on the page showing
        // now even after the user swipes to another.
        BaseDetailFragment fragment = worker.activity.getCurrentFragment();
        if (fragment == null) return;

        fragment.attachEffectView(dogImgView);
    }

    @Override
    public void playPapaEffect() {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.stopEffects();
    }

    @Override
    public void playBrickEffect(View giftDogImage) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.showEffectView(giftDogImage);
    }

    @Override
    public void playStickEffect(View giftDogImage) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.hideEffectView(giftDogImage);
    }

    @Override
    public void playRingEffect() {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.resetEffect();
    }

    @Override
    public void playCarEffect() {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        // Only video fragments can send danmu; the number is passed unchanged to sendGiftDanmu.
        if (baseDetailFragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) baseDetailFragment).sendGiftDanmu(7);
        }
        // Every fragment type, video or not, gets this refresh with UserManager's current user
        // info. The flag is true here, where VideoUpdateSubscriber passes false.
        baseDetailFragment.showUserInfo(UserManager.getInstance().getUserInfo(), true);
    }

    @Override
    public void playDogMemeEffect(View view) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.resumeEffectView(view);
    }

    @Override
    public void playDogStickEffect(View view) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.detachEffectView(view);
    }

    @Override
    public void playDogBrickEffect(View view) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.pauseEffectView(view);
    }
}
