package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsedetail.BrowseDetailRequest;
import com.baidu.image.protocol.browsedetail.BrowseDetailResponse;

/**
 * 描述 详情页直接view请求
 * 
 */

public class BrowseDetailOperation extends NormalOperation {

	private String uid;

	private String pid;

	private String guid;

	public BrowseDetailOperation(String uid, String pid, String guid) {
		this.uid = uid;
		this.pid = pid;
		this.guid = guid;
	}

	@Override
	public String getTag() {
		return "BrowseDetailOperation";
	}

	@Override
	protected boolean doWork() {
		BrowseDetailRequest request = new BrowseDetailRequest();
		// pid, guid and uid are all forwarded without checks.
		request.setPid(pid);
		request.setGuid(guid);
		request.setUid(uid);
		ProtocolWrapper<BrowseDetailResponse> wrapper = new ProtocolWrapper<BrowseDetailResponse>();
		BrowseDetailResponse response = wrapper.send(request);

		// The response is posted whatever its code, and the method always returns true.
		postResult(response);
		return true;
	}
}
