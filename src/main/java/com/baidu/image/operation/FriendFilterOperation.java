/*
 * Sends a friend filter request for one guid through the retrying, persisted operation queue.
 * enqueue stores the request in the params Bundle and onInit reads it back. This way an operation
 * rebuilt from its Bundle sends the same request.
 */
package com.baidu.image.operation;

import android.os.Bundle;

import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.filter.FriendFilterRequest;
import com.baidu.image.protocol.filter.FriendFilterResponse;

public class FriendFilterOperation extends RetryingPersistenceOperation {


	FriendFilterRequest request;
	

	String guid;


	public FriendFilterOperation(String guid) {
		this.guid = guid;
		request = new FriendFilterRequest();
		request.setGuid(guid);
	} 

	@Override
	protected boolean doWork() {
		ProtocolWrapper<FriendFilterResponse> wrapper = new ProtocolWrapper<>();
		// The retry limit from the base class is passed along to the send.
		FriendFilterResponse response = wrapper.send(request, maxRetryTimes());
		if(response!=null){
			if(response.getCode()==0){
				Logger.info("FriendFilterOperation", "FILTER SUCCESS ,guid: " + guid);
			}
		}
		// Returns true whatever the response. Success with code 0 is only logged.
		return true;
	}

	@Override
	public String getTag() {
		return "FriendFilterOperation filter guid: " + guid;
	}

	@Override
	protected void enqueue(Bundle params) {
		params.putParcelable("request", request);
		super.enqueue(params);
	}

	@Override
	protected void onInit(Bundle params) {
		// The request comes back from the Bundle under the same key that enqueue wrote, and
		// replaces any request the constructor built.
		request = (FriendFilterRequest) params
				.getParcelable("request");
		super.onInit(params);
	}


}
