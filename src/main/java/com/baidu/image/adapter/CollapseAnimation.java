/*
 * Collapses a view by shrinking its layout height from startHeight to zero over the animation's
 * run. When it finishes, it hides the view and gives it fresh match-parent by wrap-content
 * FrameLayout params.
 */
package com.baidu.image.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

class CollapseAnimation extends Animation{


    final HomeFollowDataAdapter adapter;
    final View view;
    final int startHeight;

    CollapseAnimation(HomeFollowDataAdapter adapter,View mview,int startHeight) {
        this.adapter = adapter;
        this.view = mview;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At the final frame the view goes GONE and its shrunk height is replaced by new
        // wrap-content params, so it does not keep a zero height afterwards.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            view.requestLayout();
        } else {
            // Height shrinks linearly with interpolated time: with startHeight 200 and time 0.25
            // the height is 200 - 50 = 150.
            view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            view.requestLayout();
        }
    }
    
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
