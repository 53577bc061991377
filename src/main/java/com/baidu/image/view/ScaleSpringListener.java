/*
 * Copies the scale spring's current value onto the dialog's background as equal X and Y scale, so
 * a spring moving from 0 to 1 grows it from nothing to full size.
 */
package com.baidu.image.view;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ScaleSpringListener extends SimpleSpringListener {

    final FaceuPopupDialog dialog;

    ScaleSpringListener(final FaceuPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        float value = (float) spring.getCurrentValue();
        dialog.background.setScaleX(value);
        dialog.background.setScaleY(value);
    }
}
