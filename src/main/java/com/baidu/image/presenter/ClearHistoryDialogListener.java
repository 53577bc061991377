/*
 * Handles the answer to the clear-history confirmation dialog. Confirming starts a
 * ClearUserHistoryTagOperation with the SearchHistoryPresenter bound as its requester. Either
 * answer dismisses the dialog.
 */
package com.baidu.image.presenter;

import com.baidu.image.operation.ClearUserHistoryTagOperation;
import com.baidu.image.widget.BIConfirmDialog;

class ClearHistoryDialogListener implements BIConfirmDialog.ConfirmDialogListener {
    final SearchHistoryPresenter presenter;
    final BIConfirmDialog dialog;

    ClearHistoryDialogListener(SearchHistoryPresenter presenter, BIConfirmDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        ClearUserHistoryTagOperation operation = new ClearUserHistoryTagOperation();
        operation.bindRequester(presenter);
        operation.execute();
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

}
