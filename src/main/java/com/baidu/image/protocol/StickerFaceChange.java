/*
 * Describes one face-change sticker: a name, int type, mode and faceId, a description, a list of
 * tag strings, and picUrl, picMd5 and ptsUrl strings. writeToParcel writes nine entries in a fixed
 * order, sending the list through writeList, and CREATOR hands reading to
 * StickerFaceChangeCreator.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StickerFaceChange implements Parcelable {

    String name;
    int type;
    int mode;
    String desc;
    int faceId;
    /**
     * Starts as an empty list, so a fresh object parcels an empty list rather than the null marker
     * that writeList uses for a null list.
     */
    List<String> tag = new ArrayList<String>();
    String picUrl;
    String picMd5;
    String ptsUrl;

    public static final Parcelable.Creator<StickerFaceChange> CREATOR = new StickerFaceChangeCreator();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getFaceId() {
        return faceId;
    }

    public void setFaceId(int faceId) {
        this.faceId = faceId;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object and what it
     * later writes to a Parcel.
     */
    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicMd5() {
        return picMd5;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    public String getPtsUrl() {
        return ptsUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(type);
        dest.writeValue(mode);
        dest.writeValue(desc);
        dest.writeValue(faceId);
        // writeList writes the size first and then each element through writeValue; a null list is
        // written as size -1, which the reader has to treat as null.
        dest.writeList(tag);
        dest.writeValue(picUrl);
        dest.writeValue(picMd5);
        dest.writeValue(ptsUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
