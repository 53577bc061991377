/*
 * Runnable that dismisses the given dialog. The presenter posts it with a delay so the popup
 * closes on its own and fires its dismiss listener.
 */
package com.baidu.image.presenter;

import android.app.Dialog;

class FaceUDismissRunnable implements Runnable {
    final FaceUMainPresenter presenter;
    final Dialog dialog;

    FaceUDismissRunnable(FaceUMainPresenter presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
