package com.baidu.image.presenter;

import com.baidu.image.widget.BIConfirmDialog;

/**
 * Update prompt: confirming starts the download, cancelling ends the process for a forced
 * update and otherwise only closes the dialog.
 */
class LikeActionListener implements BIConfirmDialog.ConfirmDialogListener {
    final LcUpdatePresenter presenter;
    final com.baidu.clientupdate.b.b updateInfo;
    final com.baidu.clientupdate.b.c advisoryMsg;

    LikeActionListener(LcUpdatePresenter presenter, com.baidu.clientupdate.b.b updateInfo,
            com.baidu.clientupdate.b.c advisoryMsg) {
        this.presenter = presenter;
        this.updateInfo = updateInfo;
        this.advisoryMsg = advisoryMsg;
    }

    @Override
    public void onConfirm() {
        presenter.confirmDialog.dismiss();
        presenter.startDownload(updateInfo, advisoryMsg);
    }

    @Override
    public void onCancel() {
        // A forced update cannot be declined.
        if (presenter.forceUpdate) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            presenter.confirmDialog.dismiss();
        }
    }
}
