/*
 * OK-button handler for BIConfirmDialog that forwards the click to the listener's onConfirm. With
 * no listener set, the click has no effect and the dialog stays open.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * confirm 对话框确认按钮监听事件
 * @package com.baidu.image.widget
 */
class ConfirmDialogOkListener implements View.OnClickListener {
    final BIConfirmDialog owner;
    
    ConfirmDialogOkListener(BIConfirmDialog dialog) {
        owner = dialog;
    }
    @Override
    public void onClick(View v) {
            if (owner.listener != null) {
                owner.listener.onConfirm();
            }
    }
}
