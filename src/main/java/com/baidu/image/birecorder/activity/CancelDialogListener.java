/*
 * Handles a click on the cancel dialog by logging a cancel event, then stopping recording;
 * CancelEditCallback does the cleanup once the stop completes.
 */
package com.baidu.image.birecorder.activity;

import android.content.DialogInterface;

import com.baidu.image.framework.statistics.ImageStatisticsManager;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MediaRecorderActivity activity;

    CancelDialogListener(MediaRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button wired to this listener cancels.
        ImageStatisticsManager.getInstance().reportPageEventSimple(
                "videorecord", "cancelEdit");
        activity.stopRecording(new CancelEditCallback(this));
    }
}
