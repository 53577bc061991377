/*
 * Drives the placeholder row while setPaddingHeader(false) shrinks it to 0. Each frame's float,
 * cut to pixels, becomes the height of the placeholder child and, when present, of the placeholder
 * itself.
 */
package com.baidu.image.widget.pulllist;

import android.animation.ValueAnimator;

class HeaderPaddingCollapseListener implements ValueAnimator.AnimatorUpdateListener {

    final PullToRefreshGridView owner;

    HeaderPaddingCollapseListener(PullToRefreshGridView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        owner.headerPaddingChild.getLayoutParams().height = value.intValue();
        if (null != owner.headerPaddingView) {
            owner.headerPaddingView.getLayoutParams().height = value.intValue();
            owner.headerPaddingView.invalidate();
        }
        // Changing layout param fields does not re-measure anything by itself, so the grid is
        // asked for a new layout on every frame.
        owner.requestLayout();
    }

}
