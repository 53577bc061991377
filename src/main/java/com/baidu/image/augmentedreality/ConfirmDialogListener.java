/*
 * Dialog button handler: a click on any button stops recording on the activity and, through
 * ConfirmResetCallback, resets it once the stop completes.
 */
package com.baidu.image.augmentedreality;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final ARMediaRecorderActivity activity;

    ConfirmDialogListener(ARMediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ARMediaRecorderActivity.stopRecordWithCallback(activity, new ConfirmResetCallback(this));
    }

}
