/*
 * Follows or unfollows a user with retries and reports the outcome in three ways. It posts the
 * response as a tagged event, posts a TitledCount with count 3 on success, and delivers an
 * optional web bridge callback through a Handler. The request is built in a constructor, exposed
 * via getRequest, and persisted through the Bundle in enqueue and onInit.
 */
package com.baidu.image.operation;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.model.TitledCount;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.putfollow.Data;
import com.baidu.image.protocol.putfollow.PutFollowRequest;
import com.baidu.image.protocol.putfollow.PutFollowResponse;
import com.baidu.image.webbridge.WVJBResponseCallback;

public class PutFollowOperation extends RetryingPersistenceOperation {
	private PutFollowRequest request;

	/**
	 * This constructor leaves uid unset, while the other one also sets a target uid.
	 */
	public PutFollowOperation(String guid, String follow) {
		request = new PutFollowRequest();
		putString(guid, follow);
	}

	public PutFollowOperation(String targetUid, String guid, String follow) {
		request = new PutFollowRequest();
		setFollowByUid(targetUid, guid, follow);
	}

	public void putString(String guid, String follow) {
		request.setGuid(guid);
		request.setFollow(follow);
	}

	public void setFollowByUid(String uid, String guid, String follow) {
		request.setUid(uid);
		request.setGuid(guid);
		request.setFollow(follow);
	}

	public PutFollowRequest getRequest() {
		return request;
	}

	/**
	 * Both are set only through setCallback and cleared by PutFollowCallbackRunner after one
	 * delivery.
	 */
	Handler handler;
	WVJBResponseCallback callback;

	public void setCallback(Handler h, WVJBResponseCallback callback) {
		this.handler = h;
		this.callback = callback;
		// The base class's cancel is called every time a callback is attached.
		super.cancel();
	}

	@Override
	protected boolean doWork() {
		ProtocolWrapper<PutFollowResponse> wrapper = new ProtocolWrapper<PutFollowResponse>();
		PutFollowResponse response = wrapper.send(request,
				maxRetryTimes());
		postTaggedEvent(response);
		if (response != null && response.getCode() == 0) {
			TitledCount result = new TitledCount();
			result.setCount(3);
			// The guid goes in the title, so listeners can match the event to a user.
			result.setTitle(getRequest().getGuid());
			Data data = response.getData();
			// The total uses the server's myfollow value when data is present. Without data it
			// falls back to the requested state: follow "1" gives 1, and anything else gives 0.
			if (data != null)
				result.setTotal(data.getMyfollow());
			else
				result.setTotal("1".equals(request.getFollow()) ? 1 : 0);
			postEvent(result);
			// Success sends "200" with the total, for example "200,1". A failure or a null
			// response sends "300,0" below.
			notifyResult("200", result.getTotal());
		} else {
			notifyResult("300", 0);
		}
		return true;
	}

	private void notifyResult(String name, int code) {
		// When no callback was set, or it already ran, nothing is delivered.
		if (handler != null) {
			this.handler.post(new PutFollowCallbackRunner(this, name, code));
		}
	}

	@Override
	public String getTag() {
		return "PutFollowOperation" + "uid" + request.getUid() + "guid"
				+ request.getGuid() + "follow" + request.getFollow();
	}

	@Override
	protected void enqueue(Bundle attributes) {
		attributes.putParcelable("request", request);
		super.enqueue(attributes);
	}

	@Override
	protected void onInit(Bundle attributes) {
		request = attributes.getParcelable("request");
		super.onInit(attributes);

	}

}
