/*
 * When the filter list's slide-in starts, makes the list visible and hides the footer, so only the
 * filter strip shows from then on.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.Animator;
import android.view.View;

import com.baidu.image.imageprocessing.helper.SimpleAnimatorListener;

class SlideFilterListener extends SimpleAnimatorListener {
    final SlideFilterRunnable owner;

    SlideFilterListener(SlideFilterRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.owner.filterList.setVisibility(View.VISIBLE);
        owner.owner.footer.setVisibility(View.INVISIBLE);
    }
}
