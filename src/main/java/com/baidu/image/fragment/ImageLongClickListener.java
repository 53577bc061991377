/*
 * A long press on the detail image opens the long-click menu through the animation helper and
 * gives haptic feedback.
 */
package com.baidu.image.fragment;

import android.view.HapticFeedbackConstants;
import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {

    final ImageDetailFragment fragment;

    ImageLongClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.animationHelper.showLongClickMenu();
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
