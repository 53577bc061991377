package com.baidu.video.processing.mosaic;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.video.processing.operation.ExtractVideoFramesProcess;

/**
 * Accepts only ExtractVideoFramesProcess events; anything else throws ClassCastException.
 */
class MusicEventReceiver extends BasePresenter {

    final VideoMosaicActivity activity;

    MusicEventReceiver(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        onFramesExtracted((ExtractVideoFramesProcess) event);
    }

    protected void onFramesExtracted(ExtractVideoFramesProcess event) {
        // Ignored until mosaicData exists. The player takes the frames, and the frame list and the
        // shown frame are redrawn.
        if (activity.mosaicData != null) {
            activity.player.onFramesExtracted(event);
            activity.frameListView.getAdapter().notifyDataSetChanged();
            activity.player.invalidateView();
        }
    }
}
