/*
 * Restores pullnoticenum Data from a Parcel by reading the four counters in the order
 * Data.writeToParcel writes them.
 */
package com.baidu.image.protocol.pullnoticenum;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates parcelable objects for the Data Parcelable.
 */
final class PullNoticeNumDataCreator implements
        Parcelable.Creator<Data> {
    @Override
    public Data createFromParcel(Parcel parcel) {
        return readData(parcel);
    }

    public Data readData(Parcel parcel) {
        Data data = new Data();

        // Each readValue yields an Integer that is unboxed into the int field; the loader is not
        // needed to read an Integer entry.
        data.fansN = (Integer) parcel.readValue(
                int.class.getClassLoader());
        data.commentN = (Integer) parcel.readValue(
                int.class.getClassLoader());
        data.likeN = (Integer) parcel.readValue(
                int.class.getClassLoader());
        data.noticeN = (Integer) parcel.readValue(
                int.class.getClassLoader());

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
