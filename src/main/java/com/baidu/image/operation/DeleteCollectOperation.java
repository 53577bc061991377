/*
 * Removes a collected picture through a retrying, persistable operation. The request is built from
 * the constructor arguments, sent with the retry limit from maxRetryTimes(), and its response is
 * posted as a tagged event. enqueue stores the request in a Bundle under "request" and onInit
 * reads it back, so a restored operation sends the same parameters.
 */
package com.baidu.image.operation;

import android.os.Bundle;

import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.model.TitledCount;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.deletecollect.DeleteCollectRequest;
import com.baidu.image.protocol.deletecollect.DeleteCollectResponse;

/*
 * 删除收藏类
 */
public class DeleteCollectOperation extends RetryingPersistenceOperation {

	DeleteCollectRequest request = new DeleteCollectRequest();

	public DeleteCollectOperation(String classfication, String uid, String guid) {
		setParams(classfication, uid, guid);
	}

	public void setParams(String classfication, String uid, String guid) {
		request.setPicId(classfication);
		request.setUid(uid);
		request.setGuid(guid);
	}

	@Override
	protected boolean doWork() {
		DeleteCollectResponse response = new ProtocolWrapper<DeleteCollectResponse>()
				.send(request, maxRetryTimes());

		postTaggedEvent(response);

		// Only on code 0, a TitledCount with count 5 and the picture id as its title is posted as
		// an additional event.
		if (response.getCode() == 0) {
			TitledCount mTitledCount = new TitledCount();
			mTitledCount.setCount(5);
			mTitledCount.setTitle(request.getPicId());
			postEvent(mTitledCount);
		}

		return true;
	}

	@Override
	public String getTag() {
		return "DeleteCollectOperation" + "uid" + request.getUid() + "pid"
				+ request.getPicId();
	}

	@Override
	protected void enqueue(Bundle outState) {
		outState.putParcelable("request", request);
		super.enqueue(outState);
	}

	@Override
	protected void onInit(Bundle state) {
		request = state.getParcelable("request");
		super.onInit(state);
	}
}
