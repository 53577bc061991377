/*
 * Turns recording timer ticks, in milliseconds, into progress bar updates and state changes. In
 * state 3 at 6000 ms or more, recording stops at the limit. Otherwise, unless the activity is
 * finishing, state 1 with resetStage 1 at 3000 ms or more enables reset mode.
 */
package com.baidu.image.augmentedreality;

class RecordProgressListener implements RecordTimer.TimerListener {

    final ARMediaRecorderActivity activity;

    RecordProgressListener(ARMediaRecorderActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onElapsed(long elapsed) {
        // 录制进度以毫秒计，最短3000，最长6000
        if (activity.recordState == 3 && elapsed >= 6000L) {
            activity.stopRecordingAtLimit();
            activity.progressBar.setProgress(6000);
        } else if (!activity.isFinishing()) {
            if (activity.resetStage == 1 && activity.recordState == 1
                    && elapsed >= 3000L) {
                activity.enableResetMode();
                activity.progressBar.setProgress(3000);
            }
            if (activity.progressBar != null) {
                // State 2 holds the bar at 3000; otherwise it is capped at 6000, so 6500 ms shows
                // 6000.
                if (activity.recordState == 2) {
                    elapsed = 3000L;
                } else if (elapsed > 6000L) {
                    elapsed = 6000L;
                }
                activity.progressBar.setProgress((int) elapsed);
            }
        }
    }
}
