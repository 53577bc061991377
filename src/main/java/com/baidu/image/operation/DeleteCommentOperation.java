/*
 * Deletes one comment through a retrying, persistable operation. setParams fills the request from
 * a comment id, uid and guid. doWork sends it with the limit from maxRetryTimes() and posts the
 * response as a tagged event. enqueue and onInit save and restore the request in a Bundle under
 * "request".
 */
package com.baidu.image.operation;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.deletecomment.DeleteCommentRequest;
import com.baidu.image.protocol.deletecomment.DeleteCommentResponse;

/**
 * @declaration : 删除评论
 */
public class DeleteCommentOperation extends RetryingPersistenceOperation {

	DeleteCommentRequest request = new DeleteCommentRequest();

	public DeleteCommentOperation(String commentID, String uid, String guid) {
		setParams(commentID, uid, guid);
	}

	public void setParams(String commentID, String uid, String guid) {
		request.setCommentId(commentID);
		request.setUid(uid);

		// A null or empty guid is replaced with "0" before it is set, so the request carries "0"
		// rather than an empty value.
		if (TextUtils.isEmpty(guid)) {
			guid = "0";
		}

		request.setGuid(guid);
	}

	@Override
	protected boolean doWork() {
		DeleteCommentResponse response = new ProtocolWrapper<DeleteCommentResponse>()
				.send(request, maxRetryTimes());

		postTaggedEvent(response);

		return true;
	}

	@Override
	public String getTag() {
		return "DeleteCommentOperation" + "uid" + request.getUid()
				+ "commentId" + request.getCommentId();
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
