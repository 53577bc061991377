package com.baidu.image.operation;

import com.baidu.image.framework.operation.NormalOperation;
import com.baidu.image.logic.HomeChannelFiller;
import com.baidu.image.model.DefaultModel;
import com.baidu.image.model.ItemInfo;
import com.baidu.image.protocol.ProtocolWrapper;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeChannelRequest;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeChannelResponse;
import com.baidu.image.viewdata.ChannelEntry;

public class BrowseHomeChannelOperation extends NormalOperation {
	/**
	 * This model is reused across runs of the same instance, so items accumulate page after page.
	 */
	DefaultModel data = new DefaultModel();
	ItemInfo channel;

	public void setChannel(ItemInfo channel) {
		this.channel = channel;
	}

	@Override
	public String getTag() {
		// This tag is shared with BrowseHomeRecommendOperation.
		return "BrowseHomeOperation";
	}

	private BrowseHomeChannelRequest lastRequest;

	@Override
	protected boolean doWork() {
		// Without a channel nothing is sent or posted.
		if (channel == null) {
			return false;
		}

		BrowseHomeChannelRequest request = new BrowseHomeChannelRequest();
		// Channel fields map to request fields: sort order to pn, view count to rn, title to
		// recommend tags, subtitle to column, url to tag.
		request.setPn(channel.getSortOrder());
		request.setRn(channel.getViewCount());
		request.setRecomTags(channel.getTitle());
		request.setColumn(channel.getSubtitle());
		request.setTag(channel.getUrl());

		lastRequest = request;

		@SuppressWarnings("rawtypes")
		ProtocolWrapper protocolWrapper = new ProtocolWrapper();
		BrowseHomeChannelResponse response = (BrowseHomeChannelResponse) protocolWrapper
				.send(request);

		// New items are cleared each run so they hold only this page.
		data.getNewItems().clear();

		if (response.getCode() != -1) {
			data.finished = false;

			// 抹掉原来的数据，等待新的数据
			if (channel.getSortOrder() == 0) {
				// A sort order of 0 is the first page, so earlier pages are discarded.
				data.getAllItems().clear();
			}

			HomeChannelFiller filler = new HomeChannelFiller();
			filler.fillHomeChannel(response, data);
		} else {
			// 加载下一页失败了, 所以标识其为加载完成
			data.finished = true;
			data.fromCache = false;
		}

		ChannelEntry entry = new ChannelEntry();
		entry.setModel(data);
		entry.setLabel(channel.getSubtitle());

		postResult(entry);
		return true;
	}

	public BrowseHomeChannelRequest getLastRequest() {
		return lastRequest;
	}

}
