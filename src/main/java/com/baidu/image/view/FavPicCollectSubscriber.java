/*
 * Routes collect responses to the picture view's favourite controller. A PutCollectResponse or
 * DeleteCollectResponse with code 0 goes to the callback's onSuccess, and any other code goes to
 * onFailure. Messages of other types are ignored, and nothing is called when the controller has no
 * callback.
 */
package com.baidu.image.view;

import com.baidu.image.framework.presenter.BasePresenter;
import com.baidu.image.protocol.deletecollect.DeleteCollectResponse;
import com.baidu.image.protocol.putcollect.PutCollectResponse;

class FavPicCollectSubscriber extends BasePresenter<Object> {
	final FavPicImageView picView;
	
	FavPicCollectSubscriber(FavPicImageView picView) {
		this.picView = picView;
	}
	
	@Override
	protected void onReceiveEvent(Object message) {
		if (message instanceof PutCollectResponse) {
			PutCollectResponse response = (PutCollectResponse) message;
			// Only code 0 counts as success; a response with code 1 takes the failure branch.
			if (response.getCode() == 0) {
				if (picView.favController.getResponseCallback() != null) {
					picView.favController.getResponseCallback().onSuccess(message);
                }
			} else {
				if (picView.favController.getResponseCallback() != null) {
					picView.favController.getResponseCallback().onFailure(response);
                }
			}
		} else if(message instanceof DeleteCollectResponse) {
			DeleteCollectResponse response = (DeleteCollectResponse) message;
			if (response.getCode() == 0) {
				if (picView.favController.getResponseCallback() != null) {
					picView.favController.getResponseCallback().onSuccess(message);
                }
			} else {
				if (picView.favController.getResponseCallback() != null) {
					picView.favController.getResponseCallback().onFailure(response);
                }
			}
		}
	} 
}
