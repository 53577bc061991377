/*
 * Rebuilds Data objects from a Parcel for Android's Parcelable mechanism. createFromParcel and
 * newArray hand off to public helpers that do the work. Fields are read in a fixed order, setId
 * and then pid.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator<Data> {

    @Override
    public Data createFromParcel(Parcel in) {
        return parseData(in);
    }

    @Override
    public Data[] newArray(int size) {
        return newDataArray(size);
    }

    public Data parseData(Parcel in) {
        Data data = new Data();
        // The reads must follow the order in which the fields were written. Swapping these two
        // lines would put each value into the other field.
        data.setId = (String)in.readValue(String.class.getClassLoader());
        data.pid = (String)in.readValue(String.class.getClassLoader());

        return data;
    }

    public Data[] newDataArray(int size) {
        return new Data[size];
    }
}
