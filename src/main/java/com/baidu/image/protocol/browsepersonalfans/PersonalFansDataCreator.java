/*
 * Serves as the fans Data's CREATOR, reading totalNum, rn and userList in the order
 * Data.writeToParcel writes them.
 */
package com.baidu.image.protocol.browsepersonalfans;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

final class PersonalFansDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public Data readFromParcel(Parcel parcel) {
        Data vo = new Data();
        vo.totalNum = (Integer) parcel.readValue(int.class.getClassLoader());
        vo.rn = (Integer) parcel.readValue(int.class.getClassLoader());
        // readList appends into the empty userList a new Data starts with, instead of assigning a
        // new list.
        parcel.readList(vo.userList, UserInfoProtocol.class.getClassLoader());
        return vo;

    }

    @Override
    public Object[] newArray(int size) {
        return new Data[size];
    }

}
