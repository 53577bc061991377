/*
 * Restores pullnotice Data from a Parcel to match Data.writeToParcel: the notice list first, then
 * the timestamp.
 */
package com.baidu.image.protocol.pullnotice;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.NoticeProtocol;

/**
 * Creates parcelable objects for the Data Parcelable.
 */
final class PullNoticeDataCreator implements
        Parcelable.Creator<Data> {
    @Override
    public Data createFromParcel(Parcel parcel) {
        return readData(parcel);
    }

    public Data readData(Parcel parcel) {
        Data data = new Data();

        // Fills the empty list from Data's initializer in place; NoticeProtocol's class loader
        // resolves each element.
        parcel.readList(data.info, NoticeProtocol.class.getClassLoader());
        data.timestamp = (String) parcel.readValue(
                String.class.getClassLoader());

        return data;
    }

    @Override
    public Data[] newArray(int size) {
        return newDataArray(size);
    }

    /**
     * Used when a Parcel reads an array of Data; every slot starts null.
     */
    public Data[] newDataArray(int size) {
        return new Data[size];
    }
}
