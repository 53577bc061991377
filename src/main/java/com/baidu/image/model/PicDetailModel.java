/*
 * Wraps one PicDetailData in a DataModel; the getter returns the same reference the constructor
 * received, which may be null.
 */
package com.baidu.image.model;

import com.baidu.image.protocol.browsedetail.PicDetailData;

/**
 * The loaded details of one picture.
 */
public class PicDetailModel extends DataModel {

    private PicDetailData detailData;

    public PicDetailModel(PicDetailData detailData) {
        this.detailData = detailData;
    }

    public PicDetailData getDetailData() {
        return detailData;
    }
}
