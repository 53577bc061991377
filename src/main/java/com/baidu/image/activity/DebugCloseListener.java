/*
 * Closes the debug screen when its close view is tapped.
 */
package com.baidu.image.activity;

import android.view.View;

class DebugCloseListener implements View.OnClickListener {

  final DebugActivity activity;

  DebugCloseListener(DebugActivity debugactivity) {

    activity = debugactivity;
  }

  @Override
  public void onClick(View view) {

    activity.finish();
  }
}
