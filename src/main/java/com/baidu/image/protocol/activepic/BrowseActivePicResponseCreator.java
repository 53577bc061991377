/*
 * Rebuilds a BrowseActivePicResponse from a Parcel as a code, a message and the activepic
 * package's Data.
 */
package com.baidu.image.protocol.activepic;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseActivePicResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseActivePicResponse readFromParcel(Parcel in) {
        BrowseActivePicResponse value = new BrowseActivePicResponse();
        value.code = (Integer) in.readValue(int.class.getClassLoader());
        value.msg = (String) in.readValue(String.class.getClassLoader());
        // readValue yields null for data when null was written, since writeValue marks nulls; a
        // non-null value is rebuilt through the CREATOR of the class named in the parcel.
        value.data = (Data) in.readValue(Data.class.getClassLoader());
        return value;
    }

    public BrowseActivePicResponse[] createArray(int size) {
        return new BrowseActivePicResponse[size];
    }

}
