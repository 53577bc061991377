package com.baidu.image.operation;

import com.baidu.image.analytics.AnalyticsLogger;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.AtlasPicModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestRequest;
import com.baidu.image.protocol.browsesearchnewest.BrowseSearchNewestResponse;

import java.util.List;

/**
 * Description 处理某个搜索词的搜新接口
 * 
 */
public class BrowseSearchNewsOperation extends NormalOperation {
	private int pn;

	/**
	 * The page size defaults to 30 when setRn is not called.
	 */
	private int rn = 30;

	private String query;
	
	private BrowseSearchNewestRequest request;

	public void setPn(int pn) {
		this.pn = pn;
	}

	public void setRn(int rn) {
		this.rn = rn;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	@Override
	protected boolean doWork() {
		// 组装 request
		BrowseSearchNewestRequest request = new BrowseSearchNewestRequest();
		request.setRn(rn);
		request.setPn(pn);
		request.setQuery(query);

		this.request = request;

		ProtocolWrapper<BrowseSearchNewestResponse> wrapper = new ProtocolWrapper<BrowseSearchNewestResponse>();
		BrowseSearchNewestResponse response = wrapper.send(request);

		SearchNewsResult result = new SearchNewsResult();
		result.response = response;
		if (response.getCode() != -1) {
			// The query is recorded for analytics only when the code is not -1.
			AnalyticsLogger.setSearchQuery(query);
			// 返回的数据中存储了图片内容
			if (response.getData() != null
					&& response.getData().getPicList() != null) {
				result.atlasPics = new AtlasPicListModel(response.getData()
						.getPicList()).getPics();
				if (result.atlasPics.size() > 0) {
					// hasPics is true only for a non-empty picture list.
					result.hasPics = true;
				}
				result.failed = false;
				postResult(result);
			} else {
				// With no picture data, failed stays false, so this is an empty result, not an
				// error.
				result.hasPics = false;
				postResult(result);
			}
		} else {
			result.hasPics = false;
			result.failed = true;
			postResult(result);
		}

		return true;
	}

	@Override
	public String getTag() {
		return "BrowseSearchNewsOperation";
	}

	public BrowseSearchNewestRequest getRequest() {
		return request;
	}
	
	/**
	 * failed is true only when the response code is -1. atlasPics is set only when the response
	 * carries a picture list.
	 */
	public static class SearchNewsResult {
		public BrowseSearchNewestResponse response;
		public List<AtlasPicModel> atlasPics;
		public boolean hasPics;
		public boolean failed;
	}

}
