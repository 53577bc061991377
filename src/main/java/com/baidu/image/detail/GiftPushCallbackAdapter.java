package com.baidu.image.detail;

import android.view.View;

import com.baidu.image.nav.UserManager;
import com.baidu.image.view.GiftPushView;

/**
 * Routes each gift effect to the fragment on screen. Every callback does nothing when no fragment
 * is current.
 */
class GiftPushCallbackAdapter implements GiftPushView.GiftEffectListener {

    final DetailVideoPageWorker worker;

    GiftPushCallbackAdapter(DetailVideoPageWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onMemeEffect(View dogImgView) {
        BaseDetailFragment fragment = worker.activity.getCurrentFragment();
        if (fragment == null) return;

        fragment.onMemeEffect(dogImgView);
    }

    @Override
    public void onPapaEffect() {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.onPapaEffect();
    }

    @Override
    public void onBrickEffect(View giftDogImage) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.onBrickEffect(giftDogImage);
    }

    @Override
    public void onStickEffect(View giftDogImage) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.onStickEffect(giftDogImage);
    }

    @Override
    public void onRingEffect() {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.onRingEffect();
    }

    @Override
    public void onCarEffect() {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        // Only video pages send danmu, here with type 7. Other pages go straight to the user info
        // update.
        if (baseDetailFragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) baseDetailFragment).sendGiftDanmu(7);
        }
        // After a car gift, every page type refreshes its user info with the signed-in user.
        baseDetailFragment.updateUserInfo(UserManager.getInstance().getUserInfo(), true);
    }

    @Override
    public void onMemeDoubleEffect(View view) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.onMemeDoubleEffect(view);
    }

    @Override
    public void onStickDogEffect(View view) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.onStickDogEffect(view);
    }

    @Override
    public void onBrickDogEffect(View view) {
        BaseDetailFragment baseDetailFragment = worker.activity.getCurrentFragment();
        if (baseDetailFragment == null) return;

        baseDetailFragment.onBrickDogEffect(view);
    }
}
