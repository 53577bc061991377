/*
 * Parcelable pairing of a user with a list of PicProtocol entries. writeToParcel writes the list
 * first with writeList and then the user with writeValue, which is the order a reader through
 * CREATOR has to follow.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 *  HotPersonalProtocol
 */
public class HotPersonalProtocol implements Parcelable {
    /** 热门专家发图实体列表 */
    List<PicProtocol> picInfo = new ArrayList<PicProtocol>();
    /** 热门专家发用户实体 */
    UserInfoProtocol userInfo;

    /**
     * get
     */
    public List<PicProtocol> getPicInfo() {
        return picInfo;
    }

    /**
     * set
     */
    public void setPicInfo(List<PicProtocol> picInfo) {
        // The list starts as an empty ArrayList; replacing it here can set it to null, which
        // writeList records as a null list.
        this.picInfo = picInfo;
    }

    /**
     * get
     */
    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    /**
     * set
     */
    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    public static final Creator<HotPersonalProtocol> CREATOR
            = new HotPersonalProtocolCreator();

    /**
     * public constructor
     * */
    public HotPersonalProtocol() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(picInfo);
        dest.writeValue(userInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
