/*
 * Finishes the friends relation activity when the dialog it is attached to is dismissed, by
 * confirm or by any other path.
 */
package com.baidu.image.activity;

import android.content.DialogInterface;

class FriendsRelationDismissListener implements DialogInterface.OnDismissListener {

  final FriendsRelationActivity activity;

  FriendsRelationDismissListener(FriendsRelationActivity friendsrelationactivity) {

    activity = friendsrelationactivity;
  }

  @Override
  public void onDismiss(DialogInterface dialoginterface) {

    activity.finish();
  }
}
