/*
 * Receives clip progress events, forwards their progress to the activity, and reports a failed
 * clip with a toast.
 */
package com.baidu.video.processing;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.widget.BIToast;
import com.baidu.video.processing.operation.ClipProgressEvent;

class ClipResultHandler extends BasePresenter {
    final VideoProcessingActivity activity;

    ClipResultHandler(VideoProcessingActivity videoProcessingActivity) {
        this.activity = videoProcessingActivity;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        handleClipResult((ClipProgressEvent) event);
    }

    protected void handleClipResult(ClipProgressEvent event) {
        // There is no current-part check here, so every event updates the bar. A final event with
        // notifyListeners false is treated as the failure case.
        int progress = this.activity.progressTracker.getProgress(event);
        this.activity.updateProgress(progress);
        if (event.isFinal && !event.notifyListeners) {
            this.activity.dismissProgressDialog();
            BIToast.showToast(this.activity, this.activity.getString(R.string.tip_video_clip_fail));
        }
    }
}
