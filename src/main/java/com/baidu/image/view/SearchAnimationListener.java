package com.baidu.image.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 逗芽点坠落动画: the falling dot shows while it drops, and at the end the tab's new-marker takes
 * its place.
 */
class SearchAnimationListener implements Animation.AnimationListener {
    final SearchResultSpecialViewPager pager;
    final View newIcon;

    SearchAnimationListener(SearchResultSpecialViewPager pager, View newIcon) {
        this.pager = pager;
        this.newIcon = newIcon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // applyParallax cuts the drop short while this is set.
        pager.pendingNewTagAnimation = true;
        pager.movePointView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pager.movePointView.setVisibility(View.GONE);
        newIcon.setVisibility(View.VISIBLE);
        pager.pendingNewTagAnimation = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
