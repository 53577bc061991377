/*
 * Restores a picturelike Data from a Parcel in the order Data.writeToParcel uses: rn, then
 * totalNum, then the user list.
 */
package com.baidu.image.protocol.picturelike;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.UserInfoProtocol;

/**
 * Creates parcelable objects for the Data Parcelable.
 */
final class PictureLikeDataCreator implements
        Parcelable.Creator<Data> {
    @Override
    public Data createFromParcel(Parcel parcel) {
        return readData(parcel);
    }

    public Data readData(Parcel parcel) {
        Data data = new Data();

        data.rn = (String) parcel.readValue(
                String.class.getClassLoader());
        data.totalNum = (String) parcel.readValue(
                String.class.getClassLoader());
        // readList appends into the list created by Data's field initializer rather than replacing
        // it, and resolves each element through UserInfoProtocol's class loader.
        parcel.readList(data.userList, UserInfoProtocol.class.getClassLoader());

        return data;
    }

    @Override
    public Data[] newArray(int size) {
        return newDataArray(size);
    }

    public Data[] newDataArray(int size) {
        return new Data[size];
    }
}
