/*
 * Handles a favourite request in the same way as the delete callback. onRequestStart marks the
 * picture favourited and shows the favourite toast before the server replies, and onFailure undoes
 * that with its own failure text.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.protocol.putcollect.PutCollectResponse;
import com.baidu.image.utils.UiUtils;

class FavPicPutCallback implements RequestDialogExecutor.ResponseCallback<PutCollectResponse> {
	final FavPicImageView picView;
	
	FavPicPutCallback(FavPicImageView picView) {
		this.picView = picView;
	}
	
	@Override
	public void onRequestStart(BaseOperation operation) {
		// Because this runs before the response, a tap shows the new state at once; only a later
		// failure resets it.
		picView.setFav(true);
        picView.showFavToast();
	}

	@Override
	public void onSuccess(PutCollectResponse response) {
		
	}

	/**
	 * Failure resets to not favourited and shows a toast. onSuccess has nothing left to do.
	 */
	@Override
	public void onFailure(PutCollectResponse response) {
		picView.setFav(false);
        UiUtils.showToast(picView.getContext(), picView.getResources().getString(R.string.tab_title_favorite_failed));
	}
}
