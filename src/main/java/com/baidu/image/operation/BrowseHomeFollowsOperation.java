package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.framework.utils.Logger;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowRequest;
import com.baidu.image.protocol.browsehomefollow.BrowseHomeFollowResponse;

public class BrowseHomeFollowsOperation extends NormalOperation {
	private int pn;

	private int rn;

	private int sugPn;

	private int sugRn;
	
	private String lastTime;

	private int isTopRefresh;

	public BrowseHomeFollowsOperation(int pn, int rn, int sugPn, int sugRn,
			String lastTime) {
		this.pn = pn;
		this.rn = rn;

		this.sugPn = sugPn;
		this.sugRn = sugRn;

		this.lastTime = lastTime;
	}

	/**
	 * refresh marks a pull from the top of the feed.
	 */
	public BrowseHomeFollowsOperation(int pn, int rn, int sugPn, int sugRn,
			boolean refresh, String lastTime) {
		this(pn, rn, sugPn, sugRn, lastTime);
		this.isTopRefresh = refresh ? 1 : 0;
	}

	@Override
	protected boolean doWork() {
		BrowseHomeFollowRequest request = new BrowseHomeFollowRequest();
		request.setPn(pn);
		request.setRn(rn);
		request.setSugpn(sugPn);
		request.setSugrn(sugRn);
		request.setLasttime(lastTime);
		request.setIsTopRefresh(isTopRefresh);

		BrowseHomeFollowResponse response = new BrowseHomeFollowResponse();
		// The response is preset to code -1, so if send throws, listeners still get a response
		// marked as failed.
		response.setCode(-1);

		try {
			ProtocolWrapper<BrowseHomeFollowResponse> wrapper = new ProtocolWrapper<BrowseHomeFollowResponse>();
			response = wrapper.send(request);
		} catch (Exception e) {
			Logger.errorWithStack(getTag(), e);
		}
		postResult(response);

		// The method always returns true, even after an exception.
		return true;
	}

	@Override
	public String getTag() {
		return "BrowseHomeFollowsOperation";
	}
}
