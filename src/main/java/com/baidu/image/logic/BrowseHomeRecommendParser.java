/*
 * Fills the shared browse model from a home recommend response. The tag and picture lists are
 * replaced and atlas entries appended. The optional VIP, recommended tag and topic lists each
 * become a paged logic registered on the model, and activities, when present, go in front of the
 * pictures as one ActiveModel. Nothing changes when the response has no data.
 */
package com.baidu.image.logic;

import com.baidu.image.model.ActiveModel;
import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.model.BrowseDataModel;
import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.RsProtocol;
import com.baidu.image.protocol.TagProtocol;
import com.baidu.image.protocol.UserInfoProtocol;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeRecommendResponse;
import com.baidu.image.utils.UiUtils;

import java.util.List;

/**
 * 首页图片数据处理类
 * 
 */
public class BrowseHomeRecommendParser {
    public void parse(BrowseHomeRecommendResponse response, BrowseDataModel browseData) {

        if (response.getData() != null) {
            browseData.setTotalNum(response.getData().getTotalNum());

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
                // Four VIP users per page; with 10 users that gives pages of 4, 4 and 2.
                searchVipLogic.setPageSize(4);
                searchVipLogic.setItems(vipList);
                browseData.addPagedLogic(searchVipLogic);
            }

            // 搜索推荐标签
            List<TagProtocol> recommentTagProtocols = response.getData().getRecommentTag();

            // 加入分页
            if (recommentTagProtocols != null && recommentTagProtocols.size() > 0) {
                TagPagedLogic recommentTagLogic = new TagPagedLogic();
                // Recommended tags and, further down, topics both use five items per page.
                recommentTagLogic.setPageSize(5);
                recommentTagLogic.setItems(recommentTagProtocols);
                browseData.addPagedLogic(recommentTagLogic);
            }

            // 解析图片数据
            List<PicProtocol> picProtocols = response.getData().getPicList();

            browseData.getPicList().clear();

            if (picProtocols != null) {
                if (picProtocols.size() > 0) {

                    for (PicProtocol pic : picProtocols) {
                        // The ratio comes from height and width and is stored on each picture
                        // before it is listed.
                        pic.setRatio(UiUtils.getRatio(pic.getHeight(), pic.getWidth()));
                    }
                    browseData.setPicCount(picProtocols.size());
                    browseData.getPicList().addAll(browseData.getPicList().size(), picProtocols);
                } else {
                    // picListEmpty marks a list that came back present but empty; a missing list
                    // leaves the flag untouched.
                    browseData.picListEmpty = true;
                }
            }

            // 图集图片去重操作
            browseData.getAtlasPicList().addAll(
                    new AtlasPicConverter(response.getData().getPicList()).convert());

            List<ActiveProtocol> activityList = response.getData().getActivities();
            // All activities are wrapped into one model, so the list gets a single header entry.
            ActiveModel activeModel = new ActiveModel();

            if (activityList != null && activityList.size() > 0) {
                activeModel.getActiveList().addAll(activeModel.getActiveList().size(), activityList);
                // Inserted at index 0 after the pictures are added, so an activity header alone is
                // enough to make hasData true below.
                browseData.getPicList().add(0, activeModel);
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

            // hasData only goes to true here, never back to false.
            if (browseData.getPicList().size() > 0) {
                browseData.hasData = true;
            }
        }
    }
}
