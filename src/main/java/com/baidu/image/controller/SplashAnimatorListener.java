/*
 * Forwards the splash animation's start and end to the SplashView's listener and ignores cancel
 * and repeat; that listener must be set on the SplashView before the animation starts.
 */
package com.baidu.image.controller;

import android.animation.Animator;

class SplashAnimatorListener implements Animator.AnimatorListener {

    final SplashView splashView;

    SplashAnimatorListener(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        splashView.listener.onSplashStart();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        splashView.listener.onSplashEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
