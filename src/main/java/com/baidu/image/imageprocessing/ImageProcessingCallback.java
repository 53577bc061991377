/*
 * Clears the owning activity's processing flag when it receives a file path event; the path itself
 * is ignored.
 */
package com.baidu.image.imageprocessing;

import com.baidu.image.framework.events.EventSubscriber;

class ImageProcessingCallback extends EventSubscriber<String> {

    final ImageProcessingActivity activity;

    ImageProcessingCallback(ImageProcessingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onEvent(final String filePath) {
        activity.setProcessing(false);
    }
}
