/*
 * Sends a user search request built by the caller and records its query string, with the current
 * time, in the local base database as search history. It then posts the response as a tagged
 * event.
 */
package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.db.CommonRecord;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolRequest;
import com.baidu.image.protocol.queryusers.QueryUsersProtocolResponse;

public class QueryUsersOperation extends NormalOperation {
	private QueryUsersProtocolRequest request;
	public QueryUsersOperation(QueryUsersProtocolRequest request) {
		this.request = request;
	}
	@Override
	public String getTag() {
		return "QueryUsersOperation";
	}

	/**
	 * Stores the query with the wall-clock time in milliseconds at the moment of the insert.
	 */
	private void saveQueryHistory(String qstr) {
		CommonRecord searchParam = new CommonRecord();
		searchParam.timestamp = System.currentTimeMillis();
		searchParam.content = qstr;
		BaiduImageApplication.getInstance().getDbManager().getBaseDb()
                .insert(searchParam);
	}

	@Override
	protected boolean doWork() {
		ProtocolWrapper<QueryUsersProtocolResponse> wrapper = new ProtocolWrapper<QueryUsersProtocolResponse>();
		QueryUsersProtocolResponse response = wrapper
				.send(request);

		// History is saved after the send returns, whatever the response, so a search that fails
		// on the server is still recorded.
		saveQueryHistory(request.getQueryStr());
		postTaggedEvent(response);

		return false;
	}

}
