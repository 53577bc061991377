/*
 * Handles the end of the detail image list load. It always dismisses the progress dialog first,
 * then either closes the screen with a toast when no images came back, or hands the controller to
 * the activity.
 */
package com.baidu.image.activity.detail;

import com.baidu.image.R;
import com.baidu.image.controller.ImageDetailController;
import com.baidu.image.framework.listener.DataLoadListener;
import com.baidu.image.utils.ScreenUtils2;
import com.baidu.image.widget.BIProgressDialog;

class ImageListLoadListener extends DataLoadListener<ImageDetailController> {
  final ImageDetailActivity activity;
  final BIProgressDialog progressDialog;

  ImageListLoadListener(ImageDetailActivity activity, BIProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  @Override
  protected void onEvent(ImageDetailController controller) {
    progressDialog.dismiss();

    if (controller.getImages().size() == 0) {
      unregister();

      ScreenUtils2.showToastMessage(activity, activity.getResources().getString(R.string.active_no_image), true);
      activity.finish();

    } else {
      // The controller is assigned before onImagesLoaded is called, so the activity already holds
      // the loaded images when it handles them.
      activity.mDetailController = controller;
      activity.onImagesLoaded();
    }
  }
}
