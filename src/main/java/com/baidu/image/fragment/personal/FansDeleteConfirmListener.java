/*
 * Handles the fans page's delete confirmation dialog using the position stored on the fragment.
 */
package com.baidu.image.fragment.personal;

import com.baidu.image.widget.BIConfirmDialog;

class FansDeleteConfirmListener implements BIConfirmDialog.ConfirmDialogListener {

    final PersonalFansSwipListFragment fragment;

    FansDeleteConfirmListener(PersonalFansSwipListFragment parent) {
        fragment = parent;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before the delete starts.
        if (fragment.confirmDialog.isShowing()) {
            fragment.confirmDialog.dismiss();
        }

        // 删除选中位置的粉丝
        fragment.presenter.deleteFan(fragment.pendingDeletePosition);
    }

    @Override
    public void onCancel() {
        // Cancelling sets the pending position to -1 and closes the dialog.
        fragment.pendingDeletePosition = -1;
        fragment.confirmDialog.dismiss();
    }
}
