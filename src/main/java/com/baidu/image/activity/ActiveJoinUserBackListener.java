/*
 * Closes the join-user activity when the back view is tapped, by calling finish on the activity
 * passed to the constructor.
 */
package com.baidu.image.activity;

import android.view.View;

class ActiveJoinUserBackListener implements View.OnClickListener {

  final ActiveJoinUserActivity activity;

  ActiveJoinUserBackListener(ActiveJoinUserActivity activejoinuseractivity) {

    activity = activejoinuseractivity;
  }

  @Override
  public void onClick(View view) {

    activity.finish();
  }
}
