/*
 * When the bind web flow finishes, starts an update-mobile request, shows a progress dialog that
 * outside touches do not cancel, and finishes the activity.
 */
package com.baidu.image.activity;

import com.baidu.image.operation.UpdateMobileOperation;
import com.baidu.image.widget.BIProgressDialog;
import com.baidu.sapi2.SapiWebView;

class BindWidgetFinishCallback implements SapiWebView.OnFinishCallback {

  final BindWidgetActivity activity;

  BindWidgetFinishCallback(BindWidgetActivity bindwidgetactivity) {

    activity = bindwidgetactivity;
  }

  @Override
  public void onFinish() {

    UpdateMobileOperation updatemobileoperation = new UpdateMobileOperation();
    // The result goes to updateMobileSubscriber, which dismisses the progress dialog on success.
    updatemobileoperation.bindRequester(activity.updateMobileSubscriber);
    updatemobileoperation.execute();
    // Stored in the activity field that BindMobileEventHandler checks for null and dismisses on a
    // successful response.
    activity.progressDialog = new BIProgressDialog(activity);
    activity.progressDialog.setCanceledOnTouchOutside(false);
    activity.progressDialog.show();
    activity.finish();
  }
}
