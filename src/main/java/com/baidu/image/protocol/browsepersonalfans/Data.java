package com.baidu.image.protocol.browsepersonalfans;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Wire model for one page of fans: total count, rn and the user list, parcelled in that order for
 * PersonalFansDataCreator.
 */
public class Data implements Parcelable {

    int totalNum;

    int rn;

    List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

    /**
     * <p>
     * Returns the totalNum.
     * </p>
     *
     * @return int. totalNum
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * <p>
     * Sets the totalNum.
     * </p>
     *
     * @param totalNum the int totalNum to set
     */
    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * <p>
     * Returns the rn.
     * </p>
     *
     * @return int. rn
     */
    public int getRn() {
        return rn;
    }

    /**
     * <p>
     * Sets the rn.
     * </p>
     *
     * @param rn the int rn to set
     */
    public void setRn(int rn) {
        this.rn = rn;
    }

    /**
     * <p>
     * Returns the userList.
     * </p>
     *
     * @return List<UserInfoProtocol>. userList
     */
    public List<UserInfoProtocol> getUserList() {
        return userList;
    }

    /**
     * <p>
     * Sets the userList.
     * </p>
     *
     * @param userList the List<UserInfoProtocol> userList to set
     */
    public void setUserList(List<UserInfoProtocol> userList) {
        this.userList = userList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // totalNum and rn go out through writeValue as boxed Integers because the creator casts
        // readValue to Integer; writeInt here would break that read.
        dest.writeValue(this.totalNum);
        dest.writeValue(this.rn);
        // A null userList is written as a null list and reads back as the creator's empty list.
        dest.writeList(this.userList);
    }

    public static final Parcelable.Creator<Data> CREATOR = new PersonalFansDataCreator();

}
