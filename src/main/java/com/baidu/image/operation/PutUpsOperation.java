/*
 * Sends an ups action for a picture with retries and posts the response as a tagged event. One
 * constructor uses the signed-in uid and the other a given target uid, and both pass freq, picId
 * and guid through setFreqPicGuid. The request is stored in a Bundle on enqueue and read back in
 * onInit.
 */
package com.baidu.image.operation;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.putups.PutUpsRequest;
import com.baidu.image.protocol.putups.PutUpsResponse;

public class PutUpsOperation extends RetryingPersistenceOperation {
	PutUpsRequest request;

	public PutUpsOperation(String freq, String picId, String guid) {
		request = new PutUpsRequest();
		String uid = BaiduImageApplication.getInstance().getUserManager()
				.getCurrentUid();
		request.setUid(uid);
		setFreqPicGuid(freq, picId, guid);
	}

	public PutUpsOperation(String freq, String picId, String targetUid,
			String guid) {
		request = new PutUpsRequest();
		request.setUid(targetUid);
		setFreqPicGuid(freq, picId, guid);
	}

	public void setFreqPicGuid(String freq, String picId, String guid) {
		// An empty or null guid becomes "0" before being sent.
		if (TextUtils.isEmpty(guid)) {
			guid = "0";
		}
		request.setFreq(freq);
		request.setGuid(guid);
		request.setPicId(picId);
	}

	/**
	 * Returns the live request, so changes made by the caller reach the next send.
	 */
	public PutUpsRequest getRequest() {
		return request;
	}

	@Override
	protected boolean doWork() {
        ProtocolWrapper<PutUpsResponse> wrapper =
                new ProtocolWrapper<PutUpsResponse>();
        PutUpsResponse response = wrapper.send(request,
                maxRetryTimes());
        postTaggedEvent(response);
        return true;
	}

	@Override
	public String getTag() {
		// The tag holds uid and picId but not freq, so operations that differ only in freq share a
		// tag.
		return "PutUpsOperation" + "uid" + request.getUid() + "pid"
				+ request.getPicId();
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
