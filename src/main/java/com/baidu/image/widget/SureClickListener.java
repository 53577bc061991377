/*
 * Handles the lone confirm button: if the owning dialog has a listener, its onConfirm is called
 * and the dialog is left open; otherwise the dialog is dismissed.
 */
package com.baidu.image.widget;

import android.view.View;

/**
 * 只有确定按钮的对话框的点击事件
 * @package com.baidu.image.widget
 */
class SureClickListener implements View.OnClickListener {
    final BIOnlySureDialog owner;

    SureClickListener(BIOnlySureDialog dialog) {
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
