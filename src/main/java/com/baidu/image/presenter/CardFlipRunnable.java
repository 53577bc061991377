/*
 * Flips the holder's image view 180 degrees in 3D around its centre over one second. It also
 * attaches an end listener and posts a follow-up runnable at the 500 ms midpoint through the
 * holder's handler; both helpers get this runnable, which carries flipBack.
 */
package com.baidu.image.presenter;

import com.baidu.image.animation.Rotate3dAnimation;

/**
 * 卡片翻转主类
 */
class CardFlipRunnable implements Runnable {
    final FaceUMainPresenter holder;
    final boolean flipBack;

    CardFlipRunnable(final FaceUMainPresenter holder, final boolean flipBack) {
        this.holder = holder;
        this.flipBack = flipBack;
    }

    @Override
    public void run() {
        // 此处的是ImageView
        final float centerX = holder.imageView.getWidth() / 2.0f;
        final float centerY = holder.imageView.getHeight() / 2.0f;
        Rotate3dAnimation flip = new Rotate3dAnimation(0, 180, centerX, centerY, 0.0f, false);

        flip.setDuration(1000L);
        flip.setAnimationListener(new FlipAnimationEndListener(this));

        holder.handler.postDelayed(new PostFlipRunnable(this), 500L);

        holder.imageView.startAnimation(flip);
    }
}
