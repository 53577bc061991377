/*
 * Holds one page of a user query: totalNum, the page values rn and pn, and a list of
 * UserInfoProtocol entries. writeToParcel writes the three ints as boxed values first and then the
 * list.
 */
package com.baidu.image.protocol.queryusers;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    int totalNum;
    int rn;
    int pn;
    /**
     * Starts as an empty ArrayList, so getUserList returns an empty list rather than null until
     * setUserList replaces it.
     */
    List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

    public static final Parcelable.Creator<Data> CREATOR = new QueryUsersDataCreator();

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

    public int getPn() {
        return pn;
    }

    public void setPn(int pn) {
        this.pn = pn;
    }

    public List<UserInfoProtocol> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfoProtocol> userList) {
        this.userList = userList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(totalNum);
        dest.writeValue(rn);
        dest.writeValue(pn);
        // writeList writes the size and then each element through writeValue, so every entry must
        // be a type Parcel can marshal. A null list is written as a length of -1.
        dest.writeList(userList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
