/*
 * Confirm-button click handler for BIAreaDialog. It passes the selected province, city and
 * district to the dialog's listener, does nothing when no listener is set, and does not dismiss
 * the dialog.
 */
package com.baidu.image.widget;

import android.view.View;

import com.baidu.image.view.BIAreaDialog;

/**
 * 地区选择框确认按钮响应事件
 * @file AreaDialogConfirmListener.java
 * @package com.baidu.image.widget
 */
class AreaDialogConfirmListener implements View.OnClickListener {
    final BIAreaDialog owner;

    AreaDialogConfirmListener(BIAreaDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
        	owner.listener.onSelected(owner.selectedProv, owner.selectedCity, owner.selectedDist);
        }
    }
}
