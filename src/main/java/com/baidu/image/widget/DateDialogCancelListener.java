/*
 * Cancel-button handler for BIDateDialog. It calls the listener's onCancel when a listener is set
 * and otherwise dismisses the dialog itself.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * 生日选择控件取消按钮监听事件
 * @package com.baidu.image.widget
 */
class DateDialogCancelListener implements View.OnClickListener {
    final BIDateDialog owner;
    DateDialogCancelListener(BIDateDialog dialog) {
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
