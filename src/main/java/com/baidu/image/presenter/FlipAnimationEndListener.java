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
        // With a count of 0 the face flow restarts using the stored flip-back flag. Otherwise it
        // only marks the show state visible and enabled in mode 1, for resume() to replay.
        if (this.presenter.holder.activity.getCount() == 0) {
            this.presenter.holder.startFaceUFlow(true, this.presenter.flipBack);
        } else {
            this.presenter.holder.showState.visible = true;
            this.presenter.holder.showState.enabled = true;
            this.presenter.holder.showState.mode = 1;
        }
    }
}
