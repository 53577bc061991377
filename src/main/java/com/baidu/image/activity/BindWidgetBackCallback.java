/*
 * Forwards the web view's back action to the bind activity's handleBack, so the activity decides
 * how to go back.
 */
package com.baidu.image.activity;

import com.baidu.sapi2.SapiWebView;

class BindWidgetBackCallback implements SapiWebView.OnBackCallback {

  final BindWidgetActivity activity;

  BindWidgetBackCallback(BindWidgetActivity bindwidgetactivity) {

    activity = bindwidgetactivity;
  }

  @Override
  public void onBack() {

    activity.handleBack();
  }
}
