package com.baidu.image.model;

import com.baidu.image.protocol.browsedetail.PicDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of a batch of pictures, by picture id.
 */
public class PicListResponse {

    public static class PicListItem {

        private String picId;
        private PicDetailData detailData;

        public PicListItem(String picId, PicDetailData detailData) {
            this.picId = picId;
            this.detailData = detailData;
        }

        public String getPicId() {
            return picId;
        }

        public PicDetailData getDetailData() {
            return detailData;
        }
    }

    private int code;
    private List<PicListItem> list = new ArrayList<PicListItem>();

    public int getCode() {
        return code;
    }

    public List<PicListItem> getList() {
        return list;
    }
}
