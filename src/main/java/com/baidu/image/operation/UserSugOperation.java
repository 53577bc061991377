package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.sug.SugRequest;
import com.baidu.image.protocol.sug.SugResponse;

public class UserSugOperation extends NormalOperation {

	private SugRequest request;

	public UserSugOperation(SugRequest request) {
		this.request = request;
	}

	@Override
	public String getTag() {
		return "UserSugOperation";
	}

	@Override
	protected boolean doWork() {
		// The caller's request is sent unchanged and the response is posted. The method always
		// returns false.
		SugResponse result = new ProtocolWrapper<SugResponse>().send(request);
		postResult(result);
		return false;
	}
}
