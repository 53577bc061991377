/*
 * Turns the translate spring's value into a vertical translation of the dialog's ad image.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class TranslateSpringListener extends SimpleSpringListener {

    final FaceuPopupDialog dialog;
    public float offset = 0;
    public float totalHeight;


    TranslateSpringListener(final FaceuPopupDialog dialog) {
        this.dialog = dialog;
        // Read once at construction from a dimension resource, in whole pixels.
        totalHeight = dialog.getContext().getResources().getDimensionPixelOffset(R.dimen.face_dialog_total_height);

    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // Example with offset 0 and totalHeight 300: a spring value of 0 gives a translation of
        // 300, so the image sits a full height lower; a value of 1 gives 0, its resting place. The
        // int cast drops any fraction.
        int  value = (int) ((float) spring.getCurrentValue() * (totalHeight - offset) + offset);
        dialog.adImage.setTranslationY(totalHeight -value);
    }
}
