/*
 * Drives the show half of the refresh toast. The view becomes visible when the show animation
 * starts, and when it ends a hide message is queued on the view's handler.
 */
package com.baidu.image.view;

import android.view.View;

class RefreshToastShowListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final RefreshToastView view;

    RefreshToastShowListener(RefreshToastView parent){
        view = parent;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        // The hideMessageWhat message arrives after displayDuration and, through
        // RefreshToastHandler, hides the toast. A cancelled animation queues no message.
        view.handler.sendEmptyMessageDelayed(RefreshToastView.hideMessageWhat, RefreshToastView.displayDuration);
    }
    

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {}

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {}
    

}
