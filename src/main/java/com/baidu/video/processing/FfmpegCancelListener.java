/*
 * Dialog cancel listener that marks the activity as cancelled and then asks the native ffmpeg
 * layer to exit its running task.
 */
package com.baidu.video.processing;

import android.content.DialogInterface;

import com.baidu.image.videoutils.VideoNativeAdapter;

class FfmpegCancelListener implements DialogInterface.OnCancelListener {

    FfmpegCancelListener(VideoProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelled = true;
        VideoNativeAdapter.ffmpegExitTask();
    }

    final VideoProcessingActivity activity;
}
