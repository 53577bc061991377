/*
 * Holds one page of a user's follows: a total count, rn, the followed users and a second list of
 * recommended users, both as UserInfoProtocol. It is Parcelable: writeToParcel writes the fields
 * and BrowsePersonalFollowsDataCreator, reached through CREATOR, reads them back in the same
 * order.
 */
package com.baidu.image.protocol.browsepersonalfollows;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {
    int totalNum;
    int rn;
    /**
     * Both lists start empty because the creator's readList appends into them rather than
     * replacing them.
     */
    List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();
    List<UserInfoProtocol> recomUserList = new ArrayList<UserInfoProtocol>();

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

    /**
     * Returns the live list, not a copy; the recommended-user getter below does the same.
     */
    public List<UserInfoProtocol> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfoProtocol> userList) {
        this.userList = userList;
    }

    public List<UserInfoProtocol> getRecomUserList() {
        return recomUserList;
    }

    public void setRecomUserList(List<UserInfoProtocol> recomUserList) {
        this.recomUserList = recomUserList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is totalNum, rn, userList, recomUserList and must match readData exactly.
        // Each int is boxed and tagged by writeValue, and writeList writes a count and then each
        // element.
        dest.writeValue(this.totalNum);
        dest.writeValue(this.rn);
        dest.writeList(userList);
        dest.writeList(recomUserList);
    }

    public static final Parcelable.Creator<Data> CREATOR = new BrowsePersonalFollowsDataCreator();
}
