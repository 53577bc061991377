/*
 * Confirm-dialog callbacks for settings. Both outcomes close the dialog; only confirming goes on
 * to call onConfirmAccepted, after the dialog is dismissed.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BIConfirmDialog;

class SettingsConfirmListener implements BIConfirmDialog.ConfirmDialogListener {
    final SettingsActivity activity;

    SettingsConfirmListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public void onConfirm() {
        activity.confirmDialog.dismiss();
        activity.onConfirmAccepted();
    }

    @Override
    public void onCancel() {
        activity.confirmDialog.dismiss();
    }
}
