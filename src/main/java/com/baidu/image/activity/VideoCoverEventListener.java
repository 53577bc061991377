/*
 * Turns seek events from the cover editor into actions on the activity, keyed by the count field.
 * Count 0 starts seeking, 1 previews the frame under the ratio, and 2 commits that frame and
 * repositions the slider. Other counts are ignored, and any event that is not a RatioCounter fails
 * the cast.
 */
package com.baidu.image.activity;

import com.baidu.image.data.RatioCounter;
import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.video.processing.ProcessingState;

class VideoCoverEventListener extends BasePresenter {
    final VideoCoverEditActivity activity;

    VideoCoverEventListener(VideoCoverEditActivity videocovereditactivity) {
        super();
        activity = videocovereditactivity;
    }

    @Override
    protected void onReceiveEvent(Object obj) {
        handleEvent((RatioCounter) obj);
    }

    protected void handleEvent(RatioCounter ratiocounter) {
        switch (ratiocounter.count) {
            case 0:
                activity.handleSeekStart();
                break;

            case 1:
                // Frame index is ratio times (frame count - 1), truncated by the cast. A ratio of
                // 0.5 with 11 frames gives frame 5.
                activity.selectedFrameIndex = (int) (ratiocounter.ratio * (ProcessingState.getCurrentPart().getFrameCount() - 1));
                // During a drag only the preview is refreshed; applying the frame happens in case
                // 2.
                activity.updatePreview(false);
                break;

            case 2:
                // Uses the same formula as case 1, so preview and commit pick the same frame for a
                // given ratio.
                activity.selectedFrameIndex = (int) (ratiocounter.ratio * (ProcessingState.getCurrentPart().getFrameCount() - 1));
                activity.applySelectedFrame();
                // The slider is repositioned after the frame is applied, so it follows the chosen
                // index.
                activity.updateSlidePosition();
                break;

            default:
                break;
        }
    }
}
