/*
 * Holds one sticker image entry and writes all six strings to a Parcel in declaration order so
 * StickerFaceCreator can rebuild it: a name, a picture id, width and height kept as strings, and
 * full and thumbnail URLs.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class StickerFace implements Parcelable {

    String name;
    String picId;
    /**
     * Width and height are strings, so any size arithmetic needs parsing by the caller; nothing
     * here checks that they hold numbers.
     */
    String width;
    String height;
    String picUrl;
    String thumbUrl;

    public static final Parcelable.Creator<StickerFace> CREATOR = new StickerFaceCreator();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(picId);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(picUrl);
        dest.writeValue(thumbUrl);
    }

    @Override
    public int describeContents() {
        // Zero tells Android the flattened form holds no file descriptors.
        return 0;
    }
}
