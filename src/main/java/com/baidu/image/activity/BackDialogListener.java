package com.baidu.image.activity;

import com.baidu.image.widget.BIConfirmDialog;

/**
 * Back confirm of the user info editor: yes leaves without saving, no stays.
 */
class BackDialogListener implements BIConfirmDialog.ConfirmDialogListener {

    final UpdateUserInfoActivity activity;

    BackDialogListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.confirmDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.dismiss();
    }
}
