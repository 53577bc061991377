/*
 * Handles an un-favourite request for a FavPicImageView before the answer arrives: onRequestStart
 * clears the favourite state and shows the cancel toast at once, and onFailure puts the state
 * back.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.protocol.deletecollect.DeleteCollectResponse;
import com.baidu.image.utils.UiUtils;

class FavPicDeleteCallback implements RequestDialogExecutor.ResponseCallback<DeleteCollectResponse> {
	final FavPicImageView picView;
	
	FavPicDeleteCallback(FavPicImageView picView) {
		this.picView = picView;
	}
	
	@Override
	public void onRequestStart(BaseOperation operation) {
		// The state changes before any response, so while the request is in flight the view
		// already reads as not favourited.
		picView.setFav(false);
        picView.showCancelToast();
	}

	@Override
	public void onSuccess(DeleteCollectResponse response) {
		
	}

	/**
	 * Failure restores the favourited state and shows a toast. onSuccess has nothing left to do.
	 */
	@Override
	public void onFailure(DeleteCollectResponse response) {
		picView.setFav(true);
        UiUtils.showToast(picView.getContext(), picView.getResources().getString(R.string.str_operation_failed));
	}
}
