/*
 * Finishes the face view screen when a placeholder event reaches this subscriber; the event
 * carries no data of its own.
 */
package com.baidu.image.activity;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.model.PlaceholderModel;

class FaceViewFinishCallback extends EventSubscriber<PlaceholderModel> {

    final FaceViewActivity activity;

    FaceViewFinishCallback(FaceViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onEvent(PlaceholderModel event) {
        activity.finish();
    }

}
