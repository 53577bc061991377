/*
 * Rebuilds the Data of the active package from a Parcel, reading counters, an ActiveProtocol and
 * two lists in the order Data.writeToParcel writes them.
 */
package com.baidu.image.protocol.active;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.ActiveProtocol;
import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.UserInfoProtocol;

final class ActiveDataCreator implements Parcelable.Creator {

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
        // The reads mirror writeToParcel field by field; reading out of order would cast a value
        // to the wrong type and fail.
        value.totalNum = (Integer) in.readValue(int.class.getClassLoader());
        value.rn = (Integer) in.readValue(int.class.getClassLoader());
        value.active = (ActiveProtocol) in.readValue(ActiveProtocol.class.getClassLoader());
        value.userNum = (Integer) in.readValue(int.class.getClassLoader());
        value.showNum = (Integer) in.readValue(int.class.getClassLoader());
        // readList appends to the empty list a fresh Data already holds, so after these calls each
        // list contains only the parcel's items.
        in.readList(value.userList, UserInfoProtocol.class.getClassLoader());
        in.readList(value.picList, PicProtocol.class.getClassLoader());
        return value;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }

}
