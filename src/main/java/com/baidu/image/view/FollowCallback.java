/*
 * Keeps a FollowTextView in step with a follow request. onRequestStart toggles the state at once,
 * and onSuccess then overwrites it with the server's myfollow value and shows a toast.
 */
package com.baidu.image.view;

import com.baidu.image.R;
import com.baidu.image.framework.operation.BaseOperation;
import com.baidu.image.protocol.putfollow.PutFollowResponse;

class FollowCallback implements RequestDialogExecutor.ResponseCallback<PutFollowResponse> {
	final FollowTextView followView;
	
	FollowCallback(FollowTextView followView) {
		this.followView = followView;
	}
	
	@Override
	public void onRequestStart(BaseOperation operation) {
		
		// State 0 flips to 1 and any other value flips to 0; the user info and the optional state
		// listener get the same value.
		if (followView.state == 0) {
            followView.setState(1);
            followView.userInfo.setMyFollow(1);
            if (followView.stateListener != null) {
                followView.stateListener.onStateChanged(1);
            }
	   } else {
            followView.setState(0);
            followView.userInfo.setMyFollow(0);
            if (followView.stateListener != null) {
                followView.stateListener.onStateChanged(0);
            }
	   }
	}

	@Override
	public void onSuccess(PutFollowResponse response) {
		// The server value replaces the guess made at start, so if it reports 0 after a follow
		// tap, the view goes back to 0.
		followView.setState(response.getData().getMyfollow());
        followView.userInfo.setMyFollow(response.getData().getMyfollow());
        if (response.getData().getMyfollow() == 0) {
            followView.showToast(followView.getContext().getString(R.string.follow_canceled));
        } else {
            // Pages whose followPageType equals defaultRequestCode skip the success toast; the
            // cancel toast always shows.
            if (followView.followPageType != FollowTextView.defaultRequestCode) {
                followView.showToast(followView.getContext().getString(R.string.follow_success));
            }
        }
	}

	@Override
	public void onFailure(PutFollowResponse response) {
		
	}
		
}
