/*
 * Loads the tip animation once, registers the popup as its listener and starts that same instance
 * on both the round and hand views. The popup is then told when the animation ends.
 */
package com.baidu.image.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.image.R;

class GuideAnimationRunnable implements Runnable {
    final GuidePopupWindow popup;

    GuideAnimationRunnable(GuidePopupWindow popup) {
        this.popup = popup;
    }

    public void run() {
        Animation roundAnimation = AnimationUtils.loadAnimation(
                popup.context, R.anim.image_detail_tip);
        roundAnimation.setAnimationListener(popup);
        popup.roundView.startAnimation(roundAnimation);
        popup.handView.startAnimation(roundAnimation);
    }
}
