/*
 * Forwards each ExtractAudioProcess event delivered to this presenter to the activity's player.
 * Events that arrive while the player field is null are dropped, and an event of any other type
 * throws ClassCastException.
 */
package com.baidu.video.processing.mosaic;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.video.processing.operation.ExtractAudioProcess;

class PartEventReceiver extends BasePresenter {

    final VideoMosaicActivity activity;

    PartEventReceiver(VideoMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        onAudioExtracted((ExtractAudioProcess) event);
    }

    protected void onAudioExtracted(ExtractAudioProcess event) {
        if (activity.player != null) {
            activity.player.onAudioExtracted(event);
        }
    }
}
