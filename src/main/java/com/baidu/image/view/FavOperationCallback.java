/*
 * Drives a FavOperationView from the request lifecycle. onRequestStart switches the favourite
 * state and shows a toast before the server answers, chosen by operation type. onFailure undoes
 * the switch.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.operation.DeleteCollectOperation;
import com.baidu.image.operation.PutCollectOperation;
import com.baidu.image.protocol.deletecollect.DeleteCollectResponse;
import com.baidu.image.protocol.putcollect.PutCollectResponse;

class FavOperationCallback implements RequestDialogExecutor.ResponseCallback {

	final FavOperationView favView;
	
	FavOperationCallback(FavOperationView favView) {
		this.favView = favView;
	}
	
	@Override
	public void onRequestStart(BaseOperation operation) {
		if (operation instanceof PutCollectOperation) {
			favView.showToastRes(R.string.str_fav_success);
			favView.setFav(true);
		} else if (operation instanceof DeleteCollectOperation) {
			favView.showToastRes(R.string.str_fav_cancel);
			favView.setFav(false);
		}
		// Runs for every operation, even one matched by neither branch, so listeners always get
		// the current state.
		favView.sendFavEvent();
	}

	@Override
	public void onSuccess(Object response) {
		
	}

	@Override
	public void onFailure(Object response) {
		if (response instanceof PutCollectResponse || response instanceof DeleteCollectResponse) {
			// The flip relies on onRequestStart having applied the change: a put set true, so
			// failure flips it back to false. The event is then sent again.
			favView.setFav(!favView.isFav());
			favView.sendFavEvent();
			favView.showToastRes(R.string.str_operation_failed);
		}
	}

}
