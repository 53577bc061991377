/*
 * Copies a home-channel response into the shared SearchResultModel: sort type, recommended tags,
 * the tag list and the picture items. Each picture gets its aspect ratio from UiUtils before it is
 * stored. Nothing is touched when the response carries no data.
 */
package com.baidu.image.logic;

import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeChannelResponse;
import com.baidu.image.utils.UiUtils;

import java.util.List;

public class HomeChannelFiller {
	public void fillHomeChannel(BrowseHomeChannelResponse retDataLoad, SearchResultModel returnVO) {
		if (retDataLoad.getData() != null) {
			returnVO.setSortType(retDataLoad.getData().getTotalNum());
			returnVO.setRecomTags(retDataLoad.getData().getRecomTags());
			if (retDataLoad.getData().getTagList() != null) {
				returnVO.getTagProtocols().clear();
				returnVO.getTagProtocols().addAll(returnVO.getTagProtocols().size(),
						retDataLoad.getData().getTagList());
			}

			// 填充其他图片信息

			List<PicProtocol> picList = retDataLoad.getData().getPicList();
			// Items are cleared before refilling, so a null picture list leaves the model with no
			// items and with finished unchanged.
			returnVO.getItems().clear();
			if (picList != null) {
				if (picList.size() > 0) {
					// 保存到result中
					for (PicProtocol pic : picList) {
						pic.setRatio(UiUtils.getRatio(pic.getHeight(), pic.getWidth()));
					}
					returnVO.setCurrentPage(picList.size());
					returnVO.getItems().addAll(returnVO.getItems().size(), picList);
				} else {
					// 没有了
					returnVO.finished = true;
				}
			}
			returnVO.getAtlasPics().addAll(new AtlasPicListModel(retDataLoad.getData().getPicList()).getPics());

			// fromCache is only ever set to true here; with no items it keeps whatever value it
			// had before.
			if (returnVO.getItems().size() > 0) {
				returnVO.fromCache = true;
			}
		}
	}
}
