/*
 * Holds one page of 大V users, their total count, the page size and the logged-in user's own info,
 * and flattens them into a Parcel. The order writeToParcel uses (list, totalNum, rn,
 * myFamousListInfo) is the contract FamousListInfoCreator relies on, so adding a field means
 * changing both in step.
 */
package com.baidu.image.protocol.foundtop;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.HotPersonalProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 说明：大V实体类
 * </p>
 */
public class FamousListInfo implements Parcelable {

    /**
     * 大V列表
     */
    List<HotPersonalProtocol> famousList = new ArrayList<HotPersonalProtocol>();


    /**
     * 当前大V总数
     */
    int totalNum;


    /**
     * 一页显示的大V数
     */
    int rn;


    /**
     * 当前登陆页用户的信息
     */
    UserInfoProtocol myFamousListInfo;


    /**
     * Returns the live list rather than a copy, so a caller's edits change what is parceled.
     */
    public List<HotPersonalProtocol> getFamousList() {
        return famousList;
    }


    public void setFamousList(List<HotPersonalProtocol> famousList) {
        this.famousList = famousList;
    }


    public int getTotalNum() {
        return totalNum;
    }


    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }


    public int getRn() {
        return rn;
    }


    public void setRn(int rn) {
        this.rn = rn;
    }


    public UserInfoProtocol getMyFamousListInfo() {
        return myFamousListInfo;
    }


    public void setMyFamousListInfo(UserInfoProtocol myFamousListInfo) {
        this.myFamousListInfo = myFamousListInfo;
    }


    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are written.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(famousList);
        // totalNum and rn are boxed by writeValue, so each is stored as a type tag plus the int.
        dest.writeValue(totalNum);
        dest.writeValue(rn);
        // May be null; writeValue then writes a null marker and the reader gets null back.
        dest.writeValue(myFamousListInfo);
    }


    /**
     * Unchecked assignment of the raw creator; Android finds it by the static name CREATOR.
     */
    public static final Parcelable.Creator<FamousListInfo> CREATOR = new FamousListInfoCreator();
}
