/*
 * Handles the answer to the app update dialog. Confirming dismisses it and, when external storage
 * is mounted, starts or reports the download depending on the version helper's status. Cancelling
 * kills the process for a forced update. For an optional update, cancelling records the offered
 * version as ignored in shared preferences.
 */
package com.baidu.image.presenter;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.baidu.image.R;
import com.baidu.image.framework.utils.StorageUtils;
import com.baidu.image.framework.widget.BIToast;
import com.baidu.image.protocol.update.Data;
import com.baidu.image.widget.BIConfirmDialog;

class UpdateDialogListener implements BIConfirmDialog.ConfirmDialogListener {
    final UpdatePresenter presenter;
    final Data data;

    UpdateDialogListener(UpdatePresenter presenter, Data data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        presenter.confirmDialog.dismiss();
        // The download needs external storage, so without it only a toast is shown.
        if (!StorageUtils.isExternalStorageMounted()) {
            BIToast.createResToast(presenter.context, R.string.update_toast_nosdcard, Toast.LENGTH_LONG)
                .show();
            return;
        }

        // states 2 and 0 start a new download, 1 means a download is running
        if (presenter.versionHelper.getStatus() == 2
                || presenter.versionHelper.getStatus() == 0) {
            BIToast.createResToast(presenter.context, R.string.update_toast_download, Toast.LENGTH_LONG).show();
            presenter.versionHelper.startDownload(this.data.getUpdateUrl());
        } else if (presenter.versionHelper.getStatus() == 1) {
            BIToast.createResToast(presenter.context, R.string.update_toast_downloading, Toast.LENGTH_LONG)
            .show();
        }
    }

    @Override
    public void onCancel() {
        if (presenter.forceUpdate) {
            // A forced update cannot be declined, so cancelling ends the process.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            presenter.confirmDialog.dismiss();
            SharedPreferences.Editor editor = presenter.preferences.edit();
            // The version string must parse as a long, or parseLong throws NumberFormatException;
            // "120" is stored as 120.
            editor.putLong("ignoreVersion", Long.parseLong(data.getVersion()));
            editor.commit();
        }
    }
    
}
