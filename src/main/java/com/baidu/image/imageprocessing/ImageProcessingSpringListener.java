/*
 * Moves the activity's tab indicator sideways as the spring animates, mapping a spring value of 0
 * to a 55dp indicator centred in the left third of the screen. A value of 1 maps to the mirrored
 * position at the right edge.
 */
package com.baidu.image.imageprocessing;

import com.baidu.image.framework.utils.ScreenUtils;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ImageProcessingSpringListener extends SimpleSpringListener {

    final ImageProcessingActivity activity;

    ImageProcessingSpringListener(ImageProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        super.onSpringUpdate(spring);
        final int width = ScreenUtils.getScreenWidth();
        final int buttonWidth = ScreenUtils.dpToPx(55);
        final float delta = (float) spring.getCurrentValue();
        // Integer division happens before the float conversion: width 1080 and buttonWidth 165
        // give (360 - 165) / 2 = 97, so x runs from 97 at delta 0 to 97 + 721 = 818 at delta 1.
        final float startX = (width / 3 - buttonWidth) / 2;
        final float x = startX + delta * (width - startX - buttonWidth - startX);
        activity.tabIndicator.setX(x);
    }
}
