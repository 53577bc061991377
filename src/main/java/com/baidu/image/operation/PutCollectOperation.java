/*
 * Saves a picture to a user's collection on the server with retries. It posts the response as a
 * tagged event and, on success, an untagged TitledCount carrying the picture id. The request is
 * built in a constructor through setParams and persisted in a Bundle across enqueue and onInit, so
 * it must be complete before the operation is queued.
 */
package com.baidu.image.operation;

import android.os.Bundle;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.model.TitledCount;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.putcollect.PutCollectRequest;
import com.baidu.image.protocol.putcollect.PutCollectResponse;

public class PutCollectOperation extends RetryingPersistenceOperation {
	/**
	 * Replaced by the Bundle value in onInit. Every other method reads whichever object is
	 * current.
	 */
	private PutCollectRequest request;

	public PutCollectOperation(String picId, String guid, String objUrl,
			String thumbnailUrl, String fromUrl, String text) {
		request = new PutCollectRequest();
		// This constructor uses the signed-in user's uid, read at construction time. The other
		// constructor takes an explicit target uid.
		request.setUid(BaiduImageApplication.getInstance().getUserManager()
				.getCurrentUid());
		setParams(picId, guid, objUrl, thumbnailUrl, fromUrl, text);
	}

	public PutCollectOperation(String targetUid, String picId, String guid,
			String objUrl, String thumbnailUrl, String fromUrl, String text) {
		request = new PutCollectRequest();
		request.setUid(targetUid);
		setParams(picId, guid, objUrl, thumbnailUrl, fromUrl, text);
	}

	/**
	 * Public, so callers can change the picture fields after construction. These fields go into
	 * the request that doWork sends.
	 */
	public void setParams(String picId, String guid, String objUrl,
			String thumbnailUrl, String fromUrl, String text) {
		request.setPicId(picId);
		request.setGuid(guid);
		request.setObjUrl(objUrl);
		request.setThumbnailUrl(thumbnailUrl);
		request.setFromUrl(fromUrl);
		request.setText(text);
	}

	@Override
	protected boolean doWork() {
		ProtocolWrapper<PutCollectResponse> wrapper = new ProtocolWrapper<PutCollectResponse>();
		PutCollectResponse response = wrapper.send(request,
				maxRetryTimes());
		// The tagged event goes out on every outcome. The extra event below is posted only on code
		// 0.
		postTaggedEvent(response);
		if (response != null && response.getCode() == 0) {
			TitledCount result = new TitledCount();
			// Fixed count 2, which differs from the 3 that PutFollowOperation sets on the same
			// type.
			result.setCount(2);
			result.setTitle(request.getPicId());
			postEvent(result);
		}
		return true;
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

	@Override
	public String getTag() {
		// The tag combines uid and picId, so different pictures or users give different tags.
		return "PutCollectOperation" + "uid" + request.getUid() + "picId"
				+ request.getPicId();
	}
}
