/*
 * Handles cancelling the progress dialog: flags the activity's clip task, clears the shared
 * current part so later events for that part are ignored, then tells the native ffmpeg task to
 * exit.
 */
package com.baidu.video.processing;

import android.content.DialogInterface;

import com.baidu.image.videoutils.VideoNativeAdapter;

class CancelListener implements DialogInterface.OnCancelListener {
    final VideoProcessingActivity activity;

    CancelListener(VideoProcessingActivity videoProcessingActivity) {
        this.activity = videoProcessingActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.clipTask.setFlag(true);
        ProcessingState.setCurrentPart(null);
        VideoNativeAdapter.ffmpegExitTask();
    }
}
