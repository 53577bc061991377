/*
 * Merges a search recommend response into the shared browse model. It appends pictures rather than
 * replacing them, appends related search words as TagModels, replaces the tag and term lists, and
 * registers paged logic for VIP users and topics. An ActiveModel built from activities is kept as
 * the single first entry of the picture list, and hasData is recomputed from that list.
 */
package com.baidu.image.logic;

import com.baidu.image.model.ActiveModel;
import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.model.BrowseDataModel;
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

/**
 * 搜索推荐数据处理类
 * 
 */
public class BrowseSearchRecommendParser {
    public void parse(BrowseSearchRecommendResponse response, BrowseDataModel browseData) {

        if (response.getData() != null) {

            // 清空标签列表，从第一页个标签开始轮询
            if (response.getData().getTagList() != null) {
                browseData.getTagList().clear();
                browseData.getTagList().addAll(browseData.getTagList().size(),
                        response.getData().getTagList());
            }

            // vip数据
            List<UserInfoProtocol> vipList = response.getData().getVipList();

            // 加入分页
            if (vipList != null && vipList.size() > 0) {
                VipPagedLogic searchVipLogic = new VipPagedLogic();
                // Four VIP users per page, as on the home page.
                searchVipLogic.setPageSize(4);
                searchVipLogic.setItems(vipList);
                browseData.addPagedLogic(searchVipLogic);
            }
            
            // Copied from the response on every call.
            browseData.setTrustDomainFlag(response.getData().getTrustDomainFlag());
            browseData.setSeNum(response.getData().getSeNum());

            List<TagProtocol> seList = response.getData().getSeList();
            // Each search word keeps only its word; with words "cat" and "dog", two TagModels are
            // appended after any already there.
            if (seList != null && seList.size() > 0) {
                List<TagModel> seTagList = new ArrayList<TagModel>();
                for (TagProtocol protocol : seList) {
                    TagModel model = new TagModel();
                    model.setWord(protocol.getWord());
                    seTagList.add(model);
                }
                browseData.getSeTags().addAll(browseData.getSeTags().size(), seTagList);
            }

            // 解析图片数据
            List<PicProtocol> picProtocols = response.getData().getPicList();

            if (picProtocols != null && picProtocols.size() > 0) {
                for (PicProtocol pic : picProtocols) {
                    pic.setRatio(UiUtils.getRatio(pic.getHeight(), pic.getWidth()));
                }
                // Appended to what earlier responses left, so later pages extend the list; no
                // picture count is set here.
                browseData.getPicList().addAll(browseData.getPicList().size(), picProtocols);
            }

            browseData.getAtlasPicList().addAll(
                    new AtlasPicConverter(response.getData().getPicList()).convert());

            // 术语
            List<TermProtocol> termList = response.getData().getTermList();
            if (termList != null) {
                // Only a non-null term list replaces the old one; an empty list just clears it.
                browseData.getTermList().clear();
                browseData.getTermList().addAll(termList);
            }

            List<ActiveProtocol> activityList = response.getData().getActivities();
            ActiveModel activeModel = new ActiveModel();

            if (activityList != null && activityList.size() > 0) {
                activeModel.getActiveList().addAll(activeModel.getActiveList().size(), activityList);
                // If an earlier call already placed an ActiveModel at index 0 it is replaced, so
                // repeated responses never stack two activity headers.
                if (browseData.getPicList().size() > 0
                        && browseData.getPicList().get(0) instanceof ActiveModel) {
                    browseData.getPicList().set(0, activeModel);
                } else {
                    browseData.getPicList().add(0, activeModel);
                }
            }

            // 专题数据
            List<RsProtocol> rsList = response.getData().getRsList();

            // 加入分页
            if (rsList != null && rsList.size() > 0) {
                RsPagedLogic rsPagedLogic = new RsPagedLogic();
                rsPagedLogic.setPageSize(5);
                rsPagedLogic.setItems(rsList);
                browseData.addPagedLogic(rsPagedLogic);
            }

            // hasData is set both ways here, so a response that leaves the list empty turns it
            // off.
            if (browseData.getPicList().size() > 0) {
                browseData.hasData = true;
            } else {
                browseData.hasData = false;
            }
        }
    }
}
