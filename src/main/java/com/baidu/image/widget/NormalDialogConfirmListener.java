/*
 * Confirm-button handler for BINormalDialog that calls the listener's onConfirm if one is present.
 * Without a listener the click is ignored and the dialog stays.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * 对话框确认信息按钮监听;
 * @package com.baidu.image.widget
 */
class NormalDialogConfirmListener implements View.OnClickListener {
   final BINormalDialog owner;
    NormalDialogConfirmListener(BINormalDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onConfirm();
        }
    }
}
