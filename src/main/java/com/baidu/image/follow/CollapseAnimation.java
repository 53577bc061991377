/*
 * Shrinks a view's layout height linearly from the given height to zero, then hides it and
 * restores its height to WRAP_CONTENT.
 */
package com.baidu.image.follow;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final HomeFollowDataAdapter adapter;
    final View view;
    final int height;

    CollapseAnimation(HomeFollowDataAdapter adapter, View view, int height) {
        super();
        this.adapter = adapter;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At the final frame the view goes GONE and gets WRAP_CONTENT back, so showing it later
        // lays it out at its natural size rather than the shrunk one.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.requestLayout();
        } else {
            // The remaining height is the start height minus the elapsed fraction; for example, a
            // height of 200 at time 0.25 gives 200 - 50 = 150.
            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
