package com.baidu.image.operation;

import com.baidu.image.BaiduImageApplication;
import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.logic.HomeRecommendFiller;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeRecommendRequest;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeRecommendResponse;

public class BrowseHomeRecommendOperation extends NormalOperation {

	/**
	 * This model is reused across runs of the same instance, so items accumulate page after page.
	 */
	SearchResultModel data = new SearchResultModel();

	private String recommendTag;

	private int pn;

	private int rn;
	
	private BrowseHomeRecommendRequest request;

	public void setRecommendTag(String recommendTag) {
		this.recommendTag = recommendTag;
	}

	public void setPn(int pn) {
		this.pn = pn;
	}

	public void setRn(int rn) {
		this.rn = rn;
	}

	@Override
	public String getTag() {
		return "BrowseHomeOperation";
	}

	@Override
	protected boolean doWork() {
		BrowseHomeRecommendRequest request = new BrowseHomeRecommendRequest();
		request.setPn(pn);
		request.setRn(rn);

		// 第一页不传recommend_tag
		if (pn != 0) {
			request.setRecommentTag(recommendTag);
		}
		// The home tag is read from the account manager at run time, not when the operation is
		// built.
		request.setTag(BaiduImageApplication.getInstance().getAccountManager().getTagsOrEmpty());

		// This is kept so getRequest returns the last request sent.
		this.request = request;

		@SuppressWarnings("rawtypes")
		ProtocolWrapper protocolWrapper = new ProtocolWrapper();
		BrowseHomeRecommendResponse response = (BrowseHomeRecommendResponse) protocolWrapper
				.send(request);

		// New items are cleared each run so they hold only this page.
		data.getItems().clear();

		if (response.getCode() != -1) {
			data.finished = false;

			// 抹掉原来的数据，等待新的数据
			if (pn == 0) {
				// pn 0 is the first page, so earlier pages are discarded.
				data.getAtlasPics().clear();
			}

			HomeRecommendFiller filler = new HomeRecommendFiller();
			filler.fillHomeRecommend(response, data);
		} else {
			// 加载下一页失败了, 所以标识其为加载完成
			data.finished = true;
			data.fromCache = false;
		}

		postResult(data);

		return true;
	}

	public BrowseHomeRecommendRequest getRequest() {
		return request;
	}

}
