/*
 * Rebuilds Data objects from a Parcel: readData fills a new instance with eight tagged values in a
 * fixed order and then the descList entries, while createFromParcel and newArray delegate to the
 * two helpers.
 */
package com.baidu.image.protocol;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator<Data> {
    DataCreator() {
    }

    @Override

    public Data createFromParcel(Parcel parcel) {
        return readData(parcel);
    }

    @Override

    public Data[] newArray(int size) {
        return newDataArray(size);
    }

    public Data readData(Parcel parcel) {
        Data data = new Data();
        data.converHeight = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        data.coverUrl = ((String) parcel.readValue(String.class.getClassLoader()));
        data.coverWidth = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        data.dailyEndTime = ((String) parcel.readValue(String.class.getClassLoader()));
        data.dailyStartTime = ((String) parcel.readValue(String.class.getClassLoader()));
        data.topicName = ((String) parcel.readValue(String.class.getClassLoader()));
        data.serverTimeNow = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        data.isOpenToUser = ((Integer) parcel.readValue(Integer.TYPE.getClassLoader()));
        // readList appends into the existing descList rather than replacing it, so the constructor
        // must already have created that list; elements keep the order in which they were written.
        parcel.readList(data.descList, Object.class.getClassLoader());
        return data;
    }

    public Data[] newDataArray(int size) {
        return new Data[size];
    }
}
