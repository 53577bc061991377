/*
 * Holds a list of user infos that starts empty and is filled in place through getList;
 * writeToParcel writes the whole list as a single value with writeValue.
 */
package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

import java.util.ArrayList;
import java.util.List;

public class VipModel implements Parcelable {

    List<UserInfoProtocol> vipList = new ArrayList<UserInfoProtocol>();

    public static final Parcelable.Creator<VipModel> CREATOR = new VipModelCreator();

    public List<UserInfoProtocol> getList() {
        return vipList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(vipList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
