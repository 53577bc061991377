/*
 * Handles the two buttons of the push notice dialog shown by an activity. Both buttons dismiss the
 * dialog. Cancel reports a close event. Confirm may open MainActivity with a notification-click
 * action and a PushNoticeModel built from the popup's title, content and URL, then reports a
 * more-click event.
 */
package com.baidu.image.activity;

import android.content.Intent;

import com.baidu.image.framework.statistics.ImageStatisticsManager;
import com.baidu.image.model.PopupModel;
import com.baidu.image.model.PushNoticeModel;
import com.baidu.image.controller.PageSkipController;
import com.baidu.image.widget.BINoticeDialog;

class PushNoticeDialogListener implements BINoticeDialog.NoticeListener {

  final AppBaseActivity.NoticeHostHolder host;
  final PopupModel                       notice;

  PushNoticeDialogListener(AppBaseActivity.NoticeHostHolder noticehostholder, PopupModel popupmodel) {

    host = noticehostholder;
    notice = popupmodel;
  }

  @Override
  public void onConfirm() {

    host.dialog.dismiss();
    // When PageSkipController has no instance, confirm only closes the dialog and reports no
    // event.
    if (PageSkipController.getInstance() != null) {
      Intent intent = new Intent();
      intent.setAction("intent.action.push.notification.click");
      intent.setClass(host.activity.getApplicationContext(), com.baidu.image.activity.MainActivity.class);
      // Android requires a new task when starting an activity from the application context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("intent.extra.push.notification.click.model",
          new PushNoticeModel(notice.getTitle(), notice.getContent(), notice.getUrl()));
      host.activity.getApplicationContext().startActivity(intent);
      ImageStatisticsManager.getInstance().reportPageEventSimple("push", "moreclik");
    }
  }

  @Override
  public void onCancel() {

    host.dialog.dismiss();
    ImageStatisticsManager.getInstance().reportPageEventSimple("push", "closeclick");
  }
}
