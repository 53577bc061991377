package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.found.BrowseFoundRequest;
import com.baidu.image.protocol.found.BrowseFoundResponse;

public class BrowseFoundOperation extends NormalOperation {

	private String uid;

	public BrowseFoundOperation(String uid) {
		this.uid = uid;
	}

	@Override
	protected boolean doWork() {
		BrowseFoundRequest request = new BrowseFoundRequest();
		request.setUid(uid);
		// rn is fixed at 10 for every call.
		request.setRn(10);

		ProtocolWrapper<BrowseFoundResponse> wrapper = new ProtocolWrapper<BrowseFoundResponse>();
		BrowseFoundResponse response = wrapper.send(request);
		
		// The response is posted whatever its code.
		postResult(response);
		return true;
	}
	
	@Override
    public String getTag() {
        return "BrowseFoundOperation";
    }
}
