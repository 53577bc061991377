/*
 * Copies a home channel response into the shared browse model. Total count, recommended tags and
 * the tag list are replaced, the picture list is replaced with ratio-annotated pictures, and atlas
 * entries are appended. Nothing changes when the response has no data.
 */
package com.baidu.image.logic;

import com.baidu.image.model.AtlasPicConverter;
import com.baidu.image.model.BrowseDataModel;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.browsehomerecommend.BrowseHomeChannelResponse;
import com.baidu.image.utils.UiUtils;

import java.util.List;

/**
 * 首页图片数据处理类
 * 
 */
public class BrowseHomeChannelParser {
    public void parse(BrowseHomeChannelResponse response, BrowseDataModel browseData) {

        if (response.getData() != null) {
            browseData.setTotalNum(response.getData().getTotalNum());
            browseData.setRecomTags(response.getData().getRecomTags());

            // 清空标签列表，从第一页个标签开始轮询
            if (response.getData().getTagList() != null) {
                browseData.getTagList().clear();
                browseData.getTagList().addAll(browseData.getTagList().size(), response.getData().getTagList());
            }

            // 解析图片数据
            List<PicProtocol> picProtocols = response.getData().getPicList();

            // Cleared even when the response has no pictures, so an empty page leaves an empty
            // list.
            browseData.getPicList().clear();

            if (picProtocols != null && picProtocols.size() > 0) {
                for (PicProtocol pic : picProtocols) {
                    // The ratio comes from height and width and is stored on each picture before
                    // it enters the list.
                    pic.setRatio(UiUtils.getRatio(pic.getHeight(), pic.getWidth()));
                }
                browseData.setPicCount(picProtocols.size());
                browseData.getPicList().addAll(browseData.getPicList().size(), picProtocols);
            }

            // 图集图片去重操作
            browseData.getAtlasPicList().addAll(
                    new AtlasPicConverter(response.getData().getPicList()).convert());

            // hasData is only ever set true here; an empty result keeps whatever value it had
            // before.
            if (browseData.getPicList().size() > 0) {
                browseData.hasData = true;
            }
        }
    }
}
