/*
 * Receives frame-extraction progress events and drives the activity's progress display. When
 * extraction reaches 100 it closes the dialog and hands off to onFramesExtracted.
 */
package com.baidu.video.processing;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.video.processing.operation.ExtractVideoFramesProcess;

class ClipProgressHandler extends BasePresenter {
    final VideoProcessingActivity activity;

    ClipProgressHandler(VideoProcessingActivity videoProcessingActivity) {
        this.activity = videoProcessingActivity;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        handleClipProgress((ExtractVideoFramesProcess) event);
    }

    protected void handleClipProgress(ExtractVideoFramesProcess event) {
        // Events for a part that is no longer current are dropped, for example after a cancel has
        // set it to null. Any progress of 100 or more is shown as exactly 100.
        if (event != null && ProcessingState.isCurrentPart(event.part)) {
            int progress = this.activity.progressTracker.getProgress(event);
            if (progress < 100) {
                this.activity.updateProgress(progress);
                return;
            }
            this.activity.updateProgress(100);
            this.activity.dismissProgressDialog();
            this.activity.onFramesExtracted();
        }
    }
}
