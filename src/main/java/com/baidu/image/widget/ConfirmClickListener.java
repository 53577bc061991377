/*
 * Handles the notice dialog's confirm button. When a listener is set it gets the tap and the
 * dialog is not dismissed here; otherwise the dialog is dismissed.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * notice对话框确认按钮监听事件
 * @package com.baidu.image.widget
 */
class ConfirmClickListener implements View.OnClickListener {
    final BINoticeDialog owner;

    ConfirmClickListener(BINoticeDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onConfirm();
        } else {
            owner.dismiss();
        }
    }
}
