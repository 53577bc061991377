/*
 * Writes each animated float into the owning grid's footer as bottom padding, cut to whole pixels.
 * The grid uses it to ease the footer back when it returns to hidden.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ValueAnimator;

class FooterHideListener implements ValueAnimator.AnimatorUpdateListener {

    final PullToRefreshGridView owner;

    FooterHideListener(PullToRefreshGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        owner.footerView.setPadding(0, 0, 0, value.intValue());
    }

}
