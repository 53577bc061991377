/*
 * Carries a totalNum, an rn, one ActiveProtocol, userNum and showNum counts, and lists of users
 * and pictures. writeToParcel flattens the fields in a fixed order, and ActiveDataCreator, reached
 * through CREATOR, reads them back in that same order. Both lists start empty rather than null,
 * which the creator relies on when it fills them with readList.
 */
package com.baidu.image.protocol.active;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    public static final Creator<Data> CREATOR = new ActiveDataCreator();

    int totalNum;

    int rn;

    ActiveProtocol active;
    
    int userNum;
    
    int showNum;

    /**
     * Initialised here so a new object has a list for readList to append to and the getter does
     * not return null.
     */
    List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

    List<PicProtocol> picList = new ArrayList<PicProtocol>();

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

    public ActiveProtocol getActive() {
        return active;
    }

    public void setActive(ActiveProtocol active) {
        this.active = active;
    }
    
    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
    
    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }
    
    public List<UserInfoProtocol> getUserList() {
        return userList;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes by the caller show up
     * here and in what writeToParcel writes.
     */
    public void setUserList(List<UserInfoProtocol> userList) {
        this.userList = userList;
    }

    public List<PicProtocol> getPicList() {
        return picList;
    }

    public void setPicList(List<PicProtocol> picList) {
        this.picList = picList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order is the wire format: ActiveDataCreator reads totalNum, rn, active, userNum,
        // showNum, userList and picList in exactly this sequence.
        out.writeValue(totalNum);
        out.writeValue(rn);
        // writeValue records the type of active so readValue can find the matching creator; a null
        // active is written as a null marker.
        out.writeValue(active);
        out.writeValue(userNum);
        out.writeValue(showNum);
        out.writeList(userList);
        out.writeList(picList);
    }

}
