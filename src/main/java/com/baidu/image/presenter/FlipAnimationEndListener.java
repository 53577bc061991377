package com.baidu.image.presenter;

import android.view.animation.Animation;

import com.baidu.image.utils.AnimationAdapter;

class FlipAnimationEndListener extends AnimationAdapter {
    final CardFlipRunnable presenter;

    FlipAnimationEndListener(CardFlipRunnable presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // On page 0 the face flow restarts using the stored flip-back flag. Other pages only mark
        // the show state as shown, ready and stage 1.
        if (this.presenter.holder.activity.getCurrentPage() == 0) {
            this.presenter.holder.startFaceUFlow(true, this.presenter.flipBack);
        } else {
            this.presenter.holder.showState.isShown = true;
            this.presenter.holder.showState.isReady = true;
            this.presenter.holder.showState.stage = 1;
        }
    }
}
