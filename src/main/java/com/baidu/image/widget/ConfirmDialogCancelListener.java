/*
 * Cancel-button handler for BIConfirmDialog. It calls the listener's onCancel when one is set;
 * otherwise it dismisses the dialog directly, so the click still closes it.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * confirm对话框取消按钮监听事件
 * @package com.baidu.image.widget
 */
class ConfirmDialogCancelListener implements View.OnClickListener {
    final BIConfirmDialog owner;
    
    ConfirmDialogCancelListener(BIConfirmDialog dialog) {
        owner = dialog;
    }
    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onCancel();
        } else {
            owner.dismiss();
        }
    }
}
