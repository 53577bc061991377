/*
 * Presenter that reacts to processing events: when an event carries an ImageItem and has type
 * FILTER_HEADER, it simulates a tap on the activity's header tab.
 */
package com.baidu.image.imageprocessing;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.imageprocessing.model.ImageItem;
import com.baidu.image.imageprocessing.model.ProcessingEvent;

class ImageProcessingEventListener extends BasePresenter {

    final ImageProcessingActivity activity;

    ImageProcessingEventListener(ImageProcessingActivity a) {
        activity = a;
    }

    @Override
    protected void onReceiveEvent(Object event) {
        // Any event delivered to this presenter must be a ProcessingEvent, or this cast throws
        // ClassCastException.
        handleProcessingEvent((ProcessingEvent<Object>) event);
    }

    protected void handleProcessingEvent(ProcessingEvent<Object> event) {
        if (event.getData() instanceof ImageItem) {
            if (event.getType() == ProcessingEvent.EventType.FILTER_HEADER) {
                activity.headerTab.performClick();
            }
        }
    }
}
