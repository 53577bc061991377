/*
 * Cancel-button click handler for BIAreaDialog. If a listener is set, it only calls onCancel and
 * does not dismiss; otherwise it dismisses the dialog itself.
 */
package com.baidu.image.widget;

import android.view.View;

import com.baidu.image.view.BIAreaDialog;

/**
 * 地区选择框取消按钮响应事件
 * @file AreaDialogCancelListener.java
 * @package com.baidu.image.widget
 */
class AreaDialogCancelListener implements View.OnClickListener {
    final BIAreaDialog owner;

    AreaDialogCancelListener(BIAreaDialog dialog) {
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
