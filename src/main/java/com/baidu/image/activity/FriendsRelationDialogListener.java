/*
 * Confirm handler for a normal dialog on the friends relation screen. Confirming only dismisses
 * the dialog it was built with.
 */
package com.baidu.image.activity;

import com.baidu.image.widget.BINormalDialog;

class FriendsRelationDialogListener implements BINormalDialog.NormalDialogListener {

  final FriendsRelationActivity activity;
  final BINormalDialog          dialog;

  FriendsRelationDialogListener(FriendsRelationActivity friendsrelationactivity, BINormalDialog binormaldialog) {

    activity = friendsrelationactivity;
    dialog = binormaldialog;
  }

  @Override
  public void onConfirm() {

    dialog.dismiss();
  }
}
