/*
 * Dismiss callback for the popup dialog: it closes the presenter's model and then switches the tab
 * to the camera state.
 */
package com.baidu.image.presenter;

import android.content.DialogInterface;

import com.baidu.image.framework.utils.Logger;

import java.io.IOException;

class FaceUDismissListener implements DialogInterface.OnDismissListener {
    final FaceUMainPresenter presenter;

    FaceUDismissListener(FaceUMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss(DialogInterface p) {
        try {
            // If close() throws, showCameraTab is skipped and only the error is logged to file.
            presenter.model.close();
            presenter.showCameraTab();
        } catch (IOException e) {
            Logger.errorToFile("FaceUMainPresenter",
                    "close show model failed, reason:" + e.toString());
        }
    }
}
