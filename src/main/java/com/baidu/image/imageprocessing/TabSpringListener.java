/*
 * Slides the tab indicator horizontally as a rebound spring animates. Spring value 0 places the
 * cursor centered in the first third of the screen, and value 1 places it at the mirrored spot
 * near the right edge.
 */
package com.baidu.image.imageprocessing;

import com.baidu.image.utils.ScreenUtils;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class TabSpringListener extends SimpleSpringListener {
    final ImageProcessingActivity activity;

    TabSpringListener(ImageProcessingActivity a) {
        activity = a;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        super.onSpringUpdate(spring);

        int screenWidth = ScreenUtils.getScreenWidth();
        int cursorWidth = ScreenUtils.dpToPx(55.0F);
        float currentValue = (float) spring.getCurrentValue();
        // Integer division centers the cursor in the first third. With width 1080 and cursor 165
        // this gives (360-165)/2 = 97, so x runs from 97 at value 0 to 97+721 = 818 at value 1.
        float startX = (screenWidth / 3 - cursorWidth) / 2;
        activity.tabIndicator.setX(startX + (screenWidth - startX - cursorWidth - startX)
                * currentValue);

    }
}
