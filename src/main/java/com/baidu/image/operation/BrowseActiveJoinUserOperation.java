package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.activejoin.BrowseActiveJoinUserRequest;
import com.baidu.image.protocol.activejoin.BrowseActiveJoinUserResponse;

/**
 * 描述 浏览活动参与用户
 * 
 */

public class BrowseActiveJoinUserOperation extends NormalOperation {
	private int pn;

	private int rn;

	private String uid;

	private String activeId;

	public BrowseActiveJoinUserOperation(String uid, String activeId, int pn,
			int rn) {
		this.uid = uid;

		this.pn = pn;
		this.rn = rn;
		this.activeId = activeId;
	}

	@Override
	protected boolean doWork() {
		BrowseActiveJoinUserRequest request = new BrowseActiveJoinUserRequest();
		request.setActiveId(activeId);
		// pn and rn are forwarded unchanged, with no range check here.
		request.setPn(pn);
		request.setRn(rn);

		ProtocolWrapper<BrowseActiveJoinUserResponse> wrapper = new ProtocolWrapper<BrowseActiveJoinUserResponse>();
		BrowseActiveJoinUserResponse response = wrapper.send(request);
		// The response is posted whatever its code, and the method always returns true.
		postResult(response);
		return true;
	}

	@Override
	public String getTag() {
		return "BrowseActiveJoinUserOperation";
	}
}
