/*
 * On click, shows a login dialog. The dialog is created on first use and cached on the
 * EmptyWarnView, so later clicks reuse it.
 */
package com.baidu.image.view;

import android.view.View;

import com.baidu.image.utils.UiUtils;

class EmptyWarnClickListener implements View.OnClickListener {
    final EmptyWarnView view;
    
    EmptyWarnClickListener(EmptyWarnView view) {
    	this.view = view;
    }
    
    public void onClick(View v) {
    	if (view.dialog == null) {
            view.dialog = UiUtils.createLoginDialog(v.getContext());
        }
        // A dialog that is already showing is left alone rather than shown again.
        if (!view.dialog.isShowing()) {
            view.dialog.show();
        }
    }
}
