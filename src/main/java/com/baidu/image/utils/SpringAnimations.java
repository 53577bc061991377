/*
 * Animates a return-to-top button's vertical position with a Rebound spring. Each
 * ReturnTopButtonAnimator owns its own spring system and spring. The three public methods only
 * move the spring's target, and the inner listener turns every spring update into the view's
 * translationY.
 */
package com.baidu.image.utils;

import android.content.Context;
import android.view.View;

import com.baidu.image.R;
import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class SpringAnimations {

    public static class ReturnTopButtonAnimator {
        private final BaseSpringSystem springSystem = SpringSystem.create();
        private TranslationListener translationListener = new TranslationListener();
        private Spring spring = springSystem.createSpring();
        private Context context;

        public ReturnTopButtonAnimator(View view, Context context) {
            spring.setSpringConfig(SpringConfig.fromBouncinessAndSpeed(0, 20));
            // The view is set before the listener is attached, so updates never reach a null view.
            translationListener.setView(view);
            spring.addListener(translationListener);
            // The start and reset value 150 maps to a translationY of 2250 pixels through the
            // listener's factor of 15.
            spring.setCurrentValue(150);
            spring.setVelocity(0.1);
            this.context = context;
        }

        /**
         * Each flag gates its call, and false leaves the target unchanged. The pixel dimension is
         * multiplied by 15 on screen, so an offset of 10 ends at translationY 150.
         */
        public void translateToLong(boolean markedLongTranslation) {
            if (markedLongTranslation) {
                spring.setEndValue(context.getResources().getDimensionPixelOffset(R.dimen.home_return_top_btn_translate_long_y));
            }
        }

        public void translateToShort(boolean markedShortTranslation) {
            if (markedShortTranslation) {
                spring.setEndValue(context.getResources().getDimensionPixelOffset(R.dimen.home_return_top_btn_translate_short_y));
            }
        }

        public void resetTranslation(boolean markedResetTranslation) {
            if (markedResetTranslation) {
                spring.setEndValue(150);
            }
        }

        private class TranslationListener extends SimpleSpringListener {
            private View view;

            public void setView(View view) {
                this.view = view;
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                view.setTranslationY(value * 15);
            }
        }
    }
}
