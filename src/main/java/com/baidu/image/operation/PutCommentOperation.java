/*
 * Posts a comment on a picture with retries, optionally carrying a commentId and ruid, and posts
 * the response as a tagged event. The request is built in the constructor and passed through the
 * Bundle in enqueue and onInit.
 */
package com.baidu.image.operation;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.image.framework.operation.RetryingPersistenceOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.putpiccomment.PutPicCommentRequest;
import com.baidu.image.protocol.putpiccomment.PutPicCommentResponse;

public class PutCommentOperation extends RetryingPersistenceOperation {
	PutPicCommentRequest request;

	public PutCommentOperation(String uid, String picId, String text,
			String commentId, String guid, String ruid) {
		request = new PutPicCommentRequest();
		request.setRuid(ruid);
		request.setPicId(picId);
		request.setUid(uid);
		request.setText(text);
		// An empty or null guid is sent as "0".
		if (TextUtils.isEmpty(guid)) {
			guid = "0";
		}
		request.setGuid(guid);
		// commentId is set only when non-empty. Otherwise the request keeps whatever default it
		// has for that field.
		if (!TextUtils.isEmpty(commentId)) {
			request.setCommentId(commentId);
		}
	}

	@Override
	protected boolean doWork() {
		ProtocolWrapper<PutPicCommentResponse> wrapper = new ProtocolWrapper<PutPicCommentResponse>();
		PutPicCommentResponse response = wrapper.send(
				request, this.maxRetryTimes());
		postTaggedEvent(response);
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
		// The tag holds uid and picId but not the text, so two comments by one user on one picture
		// share a tag.
		return "PutCommentoperation" + "uid" + request.getUid() + " pic"
				+ request.getPicId();
	}
}
