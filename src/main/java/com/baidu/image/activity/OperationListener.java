package com.baidu.image.activity;

import com.baidu.image.widget.BIDateDialog;

/**
 * 生日选择: the picked date is sent as the new birthday; cancel only closes the dialog.
 */
class OperationListener implements BIDateDialog.DateDialogListener {
    final SetUserInfoActivity activity;

    OperationListener(SetUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        activity.updateField("birthday", date);
        activity.dateDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.dateDialog.dismiss();
    }
}
