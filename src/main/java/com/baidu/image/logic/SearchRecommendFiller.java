/*
 * Fills the shared SearchResultModel from a search-recommend response. Unlike the home fillers, it
 * does not clear the items first: pictures with computed ratios are appended to what the model
 * already holds, and so are recommended words turned into TagModels. The tag list and term list
 * replace earlier contents only when they are present. VIP users and rs albums are wrapped in
 * paged lists of 4 and 5, and activities go in front of the items as one ActiveModel.
 */
package com.baidu.image.logic;

import com.baidu.image.model.ActiveModel;
import com.baidu.image.model.AtlasPicListModel;
import com.baidu.image.model.SearchResultModel;
import com.baidu.image.model.TagModel;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.TermProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsesearchrecommend.BrowseSearchRecommendResponse;
import com.baidu.image.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRecommendFiller {
	public void fillSearchRecommend(BrowseSearchRecommendResponse retDataLoad, SearchResultModel returnVO) {
		if (retDataLoad.getData() != null) {

			if (retDataLoad.getData().getTagList() != null) {
				returnVO.getTagProtocols().clear();
				returnVO.getTagProtocols().addAll(returnVO.getTagProtocols().size(),
						retDataLoad.getData().getTagList());
			}

			List<UserInfoProtocol> vips = retDataLoad.getData().getVipList();
			if (vips != null && vips.size() > 0) {
				UserInfoPagedList userLogic = new UserInfoPagedList();
				userLogic.setPageSize(4);
				userLogic.setItems(vips);
				returnVO.setTagLogic(userLogic);
			}

			// The model's total count and page size take the response's trustDomainFlag and seNum
			// exactly as they are.
			returnVO.setTotalCount(retDataLoad.getData().getTrustDomainFlag());
			returnVO.setPageSize(retDataLoad.getData().getSeNum());

			// 推荐词
			List<TagProtocol> seList = retDataLoad.getData().getSeList();
			if (seList != null && seList.size() > 0) {
				// Only the word of each TagProtocol is carried over into its TagModel.
				List<TagModel> danmu = new ArrayList<TagModel>();
				for (TagProtocol tag : seList) {
					TagModel tm = new TagModel();
					tm.setWord(tag.getWord());
					danmu.add(tm);
				}

				returnVO.getTagModels().addAll(returnVO.getTagModels().size(), danmu);
			}

			List<PicProtocol> picList = retDataLoad.getData().getPicList();
			if (picList != null && picList.size() > 0) {
				// 保存到result中

				for (PicProtocol pic : picList) {
					pic.setRatio(UiUtils.getRatio(pic.getHeight(), pic.getWidth()));
				}

				returnVO.getItems().addAll(returnVO.getItems().size(), picList);
			}
			
			returnVO.getAtlasPics().addAll(new AtlasPicListModel(retDataLoad.getData().getPicList()).getPics());

			// 联想词
			List<TermProtocol> termList = retDataLoad.getData().getTermList();
			if (termList != null) {
				returnVO.getTermProtocols().clear();
				returnVO.getTermProtocols().addAll(termList);
			}

			// 推荐主题专辑
			List<ActiveProtocol> acties = retDataLoad.getData().getActivities();
			ActiveModel activeModel = new ActiveModel();
			// Inserting at index 0 shifts the pictures down by one, so three pictures move to
			// positions 1 to 3.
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

			// Unlike the home fillers, fromCache is also reset to false when the model ends up
			// with no items.
			if (returnVO.getItems().size() > 0) {
				returnVO.fromCache = true;
			} else {
				returnVO.fromCache = false;
			}
		}
	}
}
