/*
 * Parcelable record for one tagged picture: tag name, thumbnail URL, search query, thumbnail size
 * as strings, and two PointProtocol positions. writeToParcel flattens values with writeValue in a
 * fixed order, and a reader reached through CREATOR has to read them in that same order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BestPic
 */
public class BestPic implements Parcelable {
    /** 标签名称 */
    String tagName;
    /** 缩略地址 */
    String thumbnailUrl;
    /** 搜索词 */
    String query;
    /** 高 */
    String thumbnailHeight;
    /** 宽 */
    String thumbnailWidth;
    /**
     * Both positions have getters but no setters, so they are filled by code with package access.
     */
    PointProtocol bodyPos;
    PointProtocol thumbBodyPos;

    /**
     * get
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * set
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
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
    public String getQuery() {
        return query;
    }

    /**
     * set
     */
    public void setQuery(String query) {
        this.query = query;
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
     * Android requires this public static CREATOR to rebuild a BestPic from a parcel.
     */
    public static final Creator<BestPic> CREATOR = new BestPicCreator();

    public PointProtocol getBodyPos() {
        return bodyPos;
    }

    public PointProtocol getThumbBodyPos() {
        return thumbBodyPos;
    }

    /**
     * public constructor
     * */
    public BestPic() {
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tagName);
        dest.writeValue(thumbnailUrl);
        dest.writeValue(query);
        // Width is written before height, the reverse of the field declarations, so a reader must
        // take width first.
        dest.writeValue(thumbnailWidth);
        dest.writeValue(thumbnailHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
