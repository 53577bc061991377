/*
 * Ends the app guide when the skip view is tapped, through the guide activity's finishGuide.
 */
package com.baidu.image.activity;

import android.view.View;

class AppGuideSkipListener implements View.OnClickListener {

  final AppGuideActivity activity;

  AppGuideSkipListener(AppGuideActivity appguideactivity) {

    activity = appguideactivity;
  }

  @Override
  public void onClick(View view) {

    activity.finishGuide();
  }
}
