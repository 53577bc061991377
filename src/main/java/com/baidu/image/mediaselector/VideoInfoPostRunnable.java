/*
 * Runs on the main thread after VideoInfoLoadTask and finishes its work in a set order.
 */
package com.baidu.image.mediaselector;

import com.baidu.image.utils.MainThreadUtils;
import com.baidu.image.videoutils.VideoInfo;
import com.baidu.video.processing.ProcessingState;

class VideoInfoPostRunnable implements Runnable {
    final VideoInfoLoadTask task;
    final VideoInfo info;

    VideoInfoPostRunnable(VideoInfoLoadTask task, VideoInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public void run() {

        // The info is stored before the activity is notified, so onVideoInfoLoaded can read it; it
        // is null when reading failed.
        ProcessingState.setVideoInfo(info);
        MainThreadUtils.dismissSafely(task.progressDialog);
        task.activity.onVideoInfoLoaded();
    }

}
