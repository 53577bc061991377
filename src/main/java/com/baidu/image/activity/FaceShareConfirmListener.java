package com.baidu.image.activity;

import com.baidu.image.widget.BIConfirmDialog;

/**
 * Confirm dialog listener of FaceViewShareActivity
 */
class FaceShareConfirmListener implements BIConfirmDialog.ConfirmDialogListener {

    /**
     * Activity object
     */
    private final FaceViewShareActivity activity;

    /**
     * Dialog object
     */
    private final BIConfirmDialog dialog;

    /**
     * Constructor
     * @param activity Activity object
     * @param dialog Dialog object
     */
    FaceShareConfirmListener(FaceViewShareActivity activity, BIConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Confirming closes the whole share screen. Cancelling only dismisses the dialog and keeps the
     * user on FaceViewShareActivity.
     */
    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
