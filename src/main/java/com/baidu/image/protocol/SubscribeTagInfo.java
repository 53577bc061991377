/*
 * Holds a tag record with the same six fields as SubScriptProtocol: two count strings, a picture
 * url, a tag id and name, and an int subscribed flag. writeToParcel writes them in declaration
 * order and CREATOR defers reading to SubscribeTagInfoCreator. Each class keeps its own copy of
 * the layout, so a change to one does not carry over to the other.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscribeTagInfo implements Parcelable {

    String picNum;
    String userNum;
    String picUrl;
    String tagId;
    String tagName;
    /**
     * Stored as an int rather than a boolean; the setter accepts any value without checking it.
     */
    int isSubscribed;

    public static final Parcelable.Creator<SubscribeTagInfo> CREATOR = new SubscribeTagInfoCreator();

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(int isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: inserting or reordering a line shifts every later
        // value for the reader.
        dest.writeValue(picNum);
        dest.writeValue(userNum);
        dest.writeValue(picUrl);
        dest.writeValue(tagId);
        dest.writeValue(tagName);
        dest.writeValue(isSubscribed);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
