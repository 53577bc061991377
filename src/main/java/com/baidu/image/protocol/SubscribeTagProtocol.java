/*
 * Parcelable model of a tag with its picture count, user count, id, picture URL, name and a
 * subscription flag. The counts are kept as strings while the flag is an int. writeToParcel writes
 * the six fields in declaration order, and SubscribeTagProtocolCreator must read them back in that
 * order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscribeTagProtocol implements Parcelable {
    String picNum;
    String userNum;
    String tagId;
    String picUrl;
    String tagName;
    /**
     * The only int field, so it reads 0 until set, unlike the string fields, which start null.
     */
    int isSubscribed;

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

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public SubscribeTagProtocol() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(picNum);
        dest.writeValue(userNum);
        dest.writeValue(tagId);
        dest.writeValue(picUrl);
        dest.writeValue(tagName);
        // writeValue boxes the int to Integer with a type tag, so the creator's sixth read must
        // read a value, not a raw int.
        dest.writeValue(isSubscribed);

    }

    public static final Parcelable.Creator<SubscribeTagProtocol> CREATOR = new SubscribeTagProtocolCreator();
}
