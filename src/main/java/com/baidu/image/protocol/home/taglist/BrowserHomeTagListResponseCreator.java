/*
 * Rebuilds a BrowserHomeTagListResponse from a Parcel by reading code, msg and data in that fixed
 * order with readValue. The raw Creator methods only forward to the typed readFromParcel and
 * createArray.
 */
package com.baidu.image.protocol.home.taglist;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowserHomeTagListResponseCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowserHomeTagListResponse readFromParcel(Parcel in) {
        BrowserHomeTagListResponse instance = new BrowserHomeTagListResponse();
        instance.code = (Integer) in.readValue(int.class.getClassLoader());
        instance.msg = (String) in.readValue(String.class.getClassLoader());
        // data is read as a nested Parcelable, so Data's class loader is passed to locate its
        // creator.
        instance.data = (Data) in.readValue(Data.class.getClassLoader());
        return instance;
    }

    public BrowserHomeTagListResponse[] createArray(int size) {
        return new BrowserHomeTagListResponse[size];
    }
}
