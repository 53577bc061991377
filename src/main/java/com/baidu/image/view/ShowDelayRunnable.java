/*
 * When run, sets the dialog's translate spring target to 1; onShow posts it 450 ms after showing
 * so the slide starts after the scale-up.
 */
package com.baidu.image.view;

class ShowDelayRunnable implements Runnable {

    final FaceuPopupDialog dialog;

    ShowDelayRunnable(final FaceuPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.translateSpring.setEndValue(1.f);
    }
}
