/*
 * Receives events for a FavPicImageView and routes collect (put) and uncollect (delete) responses
 * to its controller's response callback. A code of 0 goes to onSuccess with the event, and any
 * other code goes to onFailure with the typed response. Other event types are ignored.
 */
package com.baidu.image.view;

import com.baidu.image.framework.events.EventSubscriber;
import com.baidu.image.protocol.deletecollect.DeleteCollectResponse;
import com.baidu.image.protocol.putcollect.PutCollectResponse;

class FavPicCollectEventSubscriber extends EventSubscriber<Object> {

    final FavPicImageView imageView;

    FavPicCollectEventSubscriber(final FavPicImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected void onEvent(final Object event) {
        if (event instanceof PutCollectResponse) {
            PutCollectResponse response = (PutCollectResponse) event;
            if (response.getCode() == 0) {
                // The callback is read again in each branch and may be null, in which case the
                // response is dropped without notice.
                if (imageView.favController.getResponseCallback() != null) {
                    imageView.favController.getResponseCallback().onSuccess(event);
                }
            } else {
                if (imageView.favController.getResponseCallback() != null) {
                    // Failures pass the typed response, so the handler can read its code.
                    imageView.favController.getResponseCallback().onFailure(response);
                }
            }
        } else if (event instanceof DeleteCollectResponse) {
            DeleteCollectResponse response = (DeleteCollectResponse) event;
            if (response.getCode() == 0) {
                if (imageView.favController.getResponseCallback() != null) {
                    imageView.favController.getResponseCallback().onSuccess(event);
                }
            } else {
                if (imageView.favController.getResponseCallback() != null) {
                    imageView.favController.getResponseCallback().onFailure(response);
                }
            }
        }
    }
}
