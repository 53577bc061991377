/*
 * Parcelable record for a hot tag: its name, an int id, and a thumbnail URL with width and height
 * kept as strings. writeToParcel writes cate, thumbnailUrl, cateId, thumbnailWidth and
 * thumbnailHeight with writeValue, in that order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门标签数据结构
 */
public class HotTag implements Parcelable {
    /** 标签名称 */
    String cate;
    /** 缩略图URL */
    String thumbnailUrl;
    /**
     * cateId is the only numeric field; the thumbnail width and height are strings and must be
     * parsed before use as numbers.
     */
    int cateId;
    String thumbnailWidth;
    String thumbnailHeight;

    /**
     * get
     */
    public String getCate() {
        return cate;
    }

    /**
     * set
     */
    public void setCate(String cate) {
        this.cate = cate;
    }

    /**
     * get
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * set
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * get
     */
    public int getCateId() {
        return cateId;
    }

    /**
     * set
     */
    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    /**
     * get
     */
    public String getThumbnailWidth() {
        return thumbnailWidth;
    }

    /**
     * set
     */
    public void setThumbnailWidth(String thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    /**
     * get
     */
    public String getThumbnailHeight() {
        return thumbnailHeight;
    }

    /**
     * set
     */
    public void setThumbnailHeight(String thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    /**
     * Android requires this public static CREATOR to rebuild a HotTag from a parcel.
     */
    public static final Creator<HotTag> CREATOR = new HotTagCreator();

    /**
     * public constructor
     * */
    public HotTag() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(cate);
        dest.writeValue(thumbnailUrl);
        // cateId is boxed to Integer here, so a reader gets it back via readValue and casts it,
        // rather than calling readInt.
        dest.writeValue(cateId);
        dest.writeValue(thumbnailWidth);
        dest.writeValue(thumbnailHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
