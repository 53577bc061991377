/*
 * Parcelable cover picture record with an id, a URL, a height, a description and a width, each
 * with a getter and a setter.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class CoverPictureProtocol implements Parcelable {

    String picId;
    String picUrl;
    int height;
    String desc;
    int width;

    public static final Parcelable.Creator<CoverPictureProtocol> CREATOR = new CoverPictureProtocolCreator();

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order mixes types: picId, picUrl, height, desc, width. Height comes before width
        // with desc between them, so the creator must match this exact sequence and not read width
        // then height.
        dest.writeValue(picId);
        dest.writeValue(picUrl);
        dest.writeValue(height);
        dest.writeValue(desc);
        dest.writeValue(width);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
