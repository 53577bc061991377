/*
 * Flips the host's image view half a turn about its centre over one second. Half a second in, the
 * tab icon switches back to the photo state, and when the rotation ends the face flow starts with
 * both flags false.
 */
package com.baidu.image.presenter;

import com.baidu.image.animation.Rotate3dAnimation;

class FlipAnimationRunnable implements Runnable {
    final FaceUMainPresenter host;

    FlipAnimationRunnable(FaceUMainPresenter host) {
        this.host = host;
    }

    @Override
    public void run() {
        float centerX = ((float) this.host.imageView.getWidth()) / 2.0f;
        float centerY = ((float) this.host.imageView.getHeight()) / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(0.0f, 180.0f, centerX, centerY, 100.0f, false);
        rotation.setDuration(1000);
        rotation.setAnimationListener(new FlipEndListener(this));
        this.host.handler.postDelayed(new FlipBackRunnable(this), 500);
        this.host.imageView.startAnimation(rotation);
    }
}
