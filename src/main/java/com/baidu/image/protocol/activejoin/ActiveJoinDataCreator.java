/*
 * Rebuilds the activejoin Data from a Parcel as a user list followed by a single UserInfoProtocol
 * stored in myActiveList.
 */
package com.baidu.image.protocol.activejoin;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class ActiveJoinDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data readFromParcel(Parcel in) {
        Data value = new Data();
       
        // Fills the list the new Data already holds; this must come before myActiveList because
        // writeToParcel writes the list first.
        in.readList(value.userList, UserInfoProtocol.class.getClassLoader());
        value.myActiveList = (UserInfoProtocol)in.readValue(UserInfoProtocol.class.getClassLoader());
        return value;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }

}
