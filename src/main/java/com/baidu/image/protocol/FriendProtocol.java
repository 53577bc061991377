/*
 * Parcelable record pairing a user's info and source with a picture count and a picture list.
 * writeToParcel writes userInfo, userSource and picNum with writeValue and then picList with
 * writeList, in that order.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FriendProtocol implements Parcelable {
    UserInfoProtocol userInfo;
    UserSourceProtocol userSource;
    /**
     * Stored separately and not derived from picList.size(), so the two values can differ.
     */
    int picNum;
    /**
     * Starts empty rather than null, so writeList has a list to write until setPicList replaces
     * it.
     */
    List<PicProtocol> picList = new ArrayList<PicProtocol>();

    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public UserSourceProtocol getUserSource() {
        return userSource;
    }

    public void setUserSource(UserSourceProtocol userSource) {
        this.userSource = userSource;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public List<PicProtocol> getPicList() {
        return picList;
    }

    public void setPicList(List<PicProtocol> picList) {
        this.picList = picList;
    }


    public static final Creator<FriendProtocol> CREATOR = new FriendProtocolCreator();

    /**
     * public constructor
     * */
    public FriendProtocol() {
    }

    /**
     * parcelable写数据
     * @param dest 目标
     * @param flags 标记位
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userInfo);
        dest.writeValue(userSource);
        dest.writeValue(picNum);
        dest.writeList(picList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
