/*
 * Reacts to the buttons of the clear-history confirm dialog. Confirm runs a
 * ClearHistoryTagOperation bound to SearchTagPresenter, and cancel does nothing more. Both dismiss
 * the dialog.
 */
package com.baidu.image.presenter;

import com.baidu.image.operation.ClearHistoryTagOperation;
import com.baidu.image.widget.BIConfirmDialog;

class ClearHistoryConfirmListener implements BIConfirmDialog.ConfirmDialogListener {

    final SearchTagPresenter presenter;
    final BIConfirmDialog dialog;

    ClearHistoryConfirmListener(SearchTagPresenter presenter, BIConfirmDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        ClearHistoryTagOperation operation = new ClearHistoryTagOperation();
        // The presenter is bound as requester before execute, as loadTags does for the history
        // operation.
        operation.bindRequester(presenter);
        operation.execute();

        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

}
