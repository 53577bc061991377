/*
 * Answers the fans delete-confirmation dialog using the row position that the fragment stored
 * before showing it.
 */
package com.baidu.image.fragment.personal;

import com.baidu.image.widget.BIConfirmDialog;

class FansDeleteDialogListener implements BIConfirmDialog.ConfirmDialogListener {
  final PersonalFansSwipListFragment fragment;

  FansDeleteDialogListener(PersonalFansSwipListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onConfirm() {
    if (fragment.confirmDialog.isShowing()) {
      fragment.confirmDialog.dismiss();
    }
    // Deletes the fan at the stored position. The dialog is dismissed first, but only if it is
    // still showing.
    fragment.presenter.deleteFan(fragment.pendingDeletePosition);
  }

  @Override public void onCancel() {
    // Cancel resets the stored position to -1, so no row stays marked for deletion.
    fragment.pendingDeletePosition = -1;
    fragment.confirmDialog.dismiss();
  }
}
