/*
 * Reads video metadata for one path off the main thread. It then posts a VideoInfoPostRunnable to
 * the main thread, which stores the result, closes the progress dialog and notifies the activity.
 */
package com.baidu.image.mediaselector;

import android.app.ProgressDialog;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.utils.MainThreadUtils;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.image.videoutils.VideoNativeAdapter;

class VideoInfoLoadTask extends NormalOperation {
    final MultiMediaSelectorActivity activity;
    final String path;
    final ProgressDialog progressDialog;

    VideoInfoLoadTask(MultiMediaSelectorActivity activity, String path, ProgressDialog progressDialog) {
        this.activity = activity;
        this.path = path;
        this.progressDialog = progressDialog;
    }

    @Override
    public String getKey() {
        return "NormalOperation";
    }

    @Override
    protected boolean doWork() {
        VideoInfo videoInfo = null;

        // Exceptions are printed and swallowed, so the info stays null but the main-thread step
        // still runs and the dialog is still dismissed.
        try {
            videoInfo = VideoNativeAdapter.getVideoInfo(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainThreadUtils.post(new VideoInfoPostRunnable(this, videoInfo));

        return false;
    }

}
