/*
 * Fills the shared SearchResultModel from a home-recommend response. Besides sort type, tag list
 * and pictures with computed ratios, it wraps VIP users, recommended tags and rs albums in paged
 * lists of 4, 5 and 5 per page. Any activities go into a single ActiveModel placed at the front of
 * the items. The order of steps matters: items are cleared and refilled with pictures before the
 * ActiveModel is inserted at index 0.
 */
package com.baidu.image.logic;

import com.baidu.image.model.ActiveModel;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeRecommendResponse;
import com.baidu.image.utils.UiUtils;

import java.util.List;

public class HomeRecommendFiller {
	/**
	 * maintaining homeRecommend data structure in data operation layer
	 */
	public void fillHomeRecommend(BrowseHomeRecommendResponse retDataLoad, SearchResultModel returnVO) {
		if (retDataLoad.getData() != null) {

			returnVO.setSortType(retDataLoad.getData().getTotalNum());
			if (retDataLoad.getData().getTagList() != null) {
				returnVO.getTagProtocols().clear();
				returnVO.getTagProtocols().addAll(returnVO.getTagProtocols().size(),
						retDataLoad.getData().getTagList());
			}

			List<UserInfoProtocol> vips = retDataLoad.getData().getVipList();
			if (vips != null && vips.size() > 0) {
				// Four users per page, so 9 VIPs become pages of 4, 4 and 1.
				UserInfoPagedList userLogic = new UserInfoPagedList();
				userLogic.setPageSize(4);
				userLogic.setItems(vips);
				returnVO.setTagLogic(userLogic);
			}

			List<TagProtocol> tags = retDataLoad.getData().getRecommentTag();
			if (tags != null && tags.size() > 0) {
				TagPagedList tagLogic = new TagPagedList();
				tagLogic.setPageSize(5);
				tagLogic.setItems(tags);
				returnVO.setListLogic(tagLogic);
			}

			// 填充其他图片信息

			List<PicProtocol> picList = retDataLoad.getData().getPicList();
			// Clearing also drops an ActiveModel left by an earlier fill; a new one is added below
			// only if activities arrive.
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

			// 推荐主题专辑
			List<ActiveProtocol> acties = retDataLoad.getData().getActivities();
			ActiveModel activeModel = new ActiveModel();
			if (acties != null && acties.size() > 0) {
				activeModel.getActiveList().addAll(activeModel.getActiveList().size(), acties);
				returnVO.getItems().add(0, activeModel);
			}

			List<RsProtocol> albums = retDataLoad.getData().getRsList();
			if (albums != null && albums.size() > 0) {
				RsPagedList rsList = new RsPagedList();
				rsList.setPageSize(5);
				rsList.setItems(albums);
				returnVO.setAlbumLogic(rsList);
			}

			// The ActiveModel counts here too, so activities alone are enough to set fromCache.
			if (returnVO.getItems().size() > 0) {
				returnVO.fromCache = true;
			}
		}
	}
}
