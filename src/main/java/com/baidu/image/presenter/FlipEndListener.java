/*
 * Once the flip rotation started by FlipAnimationRunnable ends, starts the host's face flow with
 * both flags false.
 */
package com.baidu.image.presenter;

import android.view.animation.Animation;

import com.baidu.image.utils.AnimationAdapter;

class FlipEndListener extends AnimationAdapter {
    final FlipAnimationRunnable owner;

    FlipEndListener(FlipAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.host.startFaceUFlow(false, false);
    }
}
