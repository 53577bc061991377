/*
 * Makes the refresh toast view invisible once its hide animation ends. The start, cancel and
 * repeat callbacks do nothing.
 */
package com.baidu.image.view;

import android.view.View;

class RefreshToastHideListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    
    final RefreshToastView view;
    
    RefreshToastHideListener(RefreshToastView parent){
        view = parent;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {}

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // INVISIBLE keeps the view's layout space, so the surrounding views do not shift.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}

}
