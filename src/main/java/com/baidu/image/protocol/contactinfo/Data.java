/*
 * Holds the user list of a contact-info response and writes it to a parcel as one list, which
 * ContactInfoDataCreator reads back.
 */
package com.baidu.image.protocol.contactinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class Data implements Parcelable {

    /**
     * Starts as an empty list so the creator can read entries straight into it.
     */
    List<UserInfoProtocol> userList = new ArrayList<UserInfoProtocol>();

    public static final Parcelable.Creator<Data> CREATOR = new ContactInfoDataCreator();

    public List<UserInfoProtocol> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfoProtocol> userList) {
        this.userList = userList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(userList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
