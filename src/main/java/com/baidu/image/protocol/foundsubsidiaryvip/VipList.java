/*
 * Pairs one user's UserInfoProtocol with that user's PicProtocol list, forming an entry of the VIP
 * list. writeToParcel writes userInfo and then picInfo, and SubsidiaryVipListCreator, exposed as
 * CREATOR, reads them back in that order.
 */
package com.baidu.image.protocol.foundsubsidiaryvip;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class VipList
    implements Parcelable
{

    /**
     * 用户信息
     */
    UserInfoProtocol userInfo;
    
    /**
     * 图片列表
     */
    List<PicProtocol> picInfo = new ArrayList<PicProtocol>();
    /**
     * Android finds this creator through the public static CREATOR field.
     */
    public static final Creator<VipList> CREATOR = new SubsidiaryVipListCreator();

    /**
     * 获取用户信息
     *
     * @return
     *     用户信息
     */
    public UserInfoProtocol getUserInfo() {
        return userInfo;
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     *     用户信息
     */
    public void setUserInfo(UserInfoProtocol userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 获取图片列表
     *
     * @return
     *     图片列表
     */
    public List<PicProtocol> getPicInfo() {
        // Returns the live list, so changes made by callers are parcelled.
        return picInfo;
    }

    /**
     * 设置图片列表
     *
     * @param picInfo
     *     图片列表
     */
    public void setPicInfo(List<PicProtocol> picInfo) {
        this.picInfo = picInfo;
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _aParcel, int _aFlags) {
        // Written with writeValue, so readValue can use UserInfoProtocol's loader to rebuild it,
        // and a null userInfo is also written.
        _aParcel.writeValue(this.userInfo);
        // This must stay second, after userInfo, to match SubsidiaryVipListCreator.readFromParcel.
        _aParcel.writeList(this.picInfo);
    }

}
