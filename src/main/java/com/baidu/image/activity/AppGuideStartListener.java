/*
 * Ends the app guide when the start view is tapped, taking the same finishGuide path as skipping.
 */
package com.baidu.image.activity;

import android.view.View;

class AppGuideStartListener implements View.OnClickListener {

  final AppGuideActivity activity;

  AppGuideStartListener(AppGuideActivity appguideactivity) {

    activity = appguideactivity;
  }

  @Override
  public void onClick(View view) {

    activity.finishGuide();
  }
}
