/*
 * Receives audio-extraction events and shows their progress on the activity. Events whose part is
 * no longer current, for example after a cancel set it to null, are ignored.
 */
package com.baidu.video.processing;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.video.processing.operation.ExtractAudioProcess;

class ClipStartHandler extends BasePresenter {
    final VideoProcessingActivity activity;

    ClipStartHandler(VideoProcessingActivity videoProcessingActivity) {
        this.activity = videoProcessingActivity;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        handleClipStart((ExtractAudioProcess) event);
    }

    protected void handleClipStart(ExtractAudioProcess event) {
        if (event != null && ProcessingState.isCurrentPart(event.part)) {
            this.activity.updateProgress(this.activity.progressTracker.getProgress(event));
        }
    }
}
