package com.baidu.image.controller;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 页面背景图来回平移的动画：向左移出一个父布局宽度，再移回，如此往复
 */
public class BackgroundController {

    private static final long LEG_DURATION_MS = 40000L;

    public static void bind(Activity activity, final ImageView image) {
        final TranslateAnimation slideLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, -1.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        final TranslateAnimation slideRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        slideLeft.setDuration(LEG_DURATION_MS);
        slideRight.setDuration(LEG_DURATION_MS);
        slideLeft.setFillAfter(true);
        slideRight.setFillAfter(true);
        slideLeft.setAnimationListener(new NextLegListener(image, slideRight));
        slideRight.setAnimationListener(new NextLegListener(image, slideLeft));
        image.startAnimation(slideLeft);
    }

    private static class NextLegListener implements Animation.AnimationListener {
        private final ImageView image;
        private final Animation next;

        NextLegListener(ImageView image, Animation next) {
            this.image = image;
            this.next = next;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            image.startAnimation(next);
        }
    }
}
