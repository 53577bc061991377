package com.baidu.image.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the update download: progress goes to the progress dialog, a finished or failed
 * download closes it.
 */
class EmptyDialogListener extends BroadcastReceiver {
    final LcUpdatePresenter presenter;

    EmptyDialogListener(LcUpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(action)) {
            presenter.progressDialog.setProgress(intent.getIntExtra("progress", 0));
        } else if (presenter.progressDialog.isShowing()) {
            presenter.progressDialog.dismiss();
        }
    }
}
