/*
 * Handles the confirm button of the dialog shown when an id-only user search finds nobody. It
 * dismisses the dialog only if it is non-null and still showing.
 */
package com.baidu.image.presenter;

import com.baidu.image.widget.BIOnlySureDialog;

class NoUserDialogListener implements BIOnlySureDialog.SureListener {
    private final BIOnlySureDialog dialog;
    final SearchUserPresenter presenter;

    NoUserDialogListener(SearchUserPresenter presenter, BIOnlySureDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
