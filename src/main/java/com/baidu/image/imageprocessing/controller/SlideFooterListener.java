/*
 * When the footer's slide-in starts, shows the footer and hides the filter list, the reverse of
 * SlideFilterListener, so only one of the two strips is visible.
 */
package com.baidu.image.imageprocessing.controller;

import android.animation.Animator;
import android.view.View;

import com.baidu.image.imageprocessing.helper.SimpleAnimatorListener;

class SlideFooterListener extends SimpleAnimatorListener {
    final SlideFooterRunnable owner;

    SlideFooterListener(SlideFooterRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.owner.footer.setVisibility(View.VISIBLE);
        owner.owner.filterList.setVisibility(View.INVISIBLE);
    }
}
