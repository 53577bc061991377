package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.active.BrowseActiveRequest;
import com.baidu.image.protocol.active.BrowseActiveResponse;

public class BrowseActiveOperation extends NormalOperation {
	private int pn;

	private int rn;

	private String activeId;

	public BrowseActiveOperation(String activeId, int pn, int rn) {
		this.activeId = activeId;

		this.pn = pn;
		this.rn = rn;
	}

	@Override
	protected boolean doWork() {
		BrowseActiveRequest request = new BrowseActiveRequest();
		request.setActiveId(activeId);
		// pn and rn are forwarded unchanged, with no range check here.
		request.setPn(pn);
		request.setRn(rn);

		ProtocolWrapper<BrowseActiveResponse> wrapper = new ProtocolWrapper<BrowseActiveResponse>();
		BrowseActiveResponse response = wrapper.send(request);

		// The response is posted whatever its code, and the method always returns true.
		postResult(response);
		return true;
	}

	@Override
	public String getTag() {
		return "BrowseActiveOperation";
	}
}
