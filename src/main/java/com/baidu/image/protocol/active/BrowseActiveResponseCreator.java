/*
 * Rebuilds a BrowseActiveResponse from a Parcel as a code, a message and the nested Data of this
 * package.
 */
package com.baidu.image.protocol.active;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseActiveResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseActiveResponse readFromParcel(Parcel in) {
        BrowseActiveResponse value = new BrowseActiveResponse();
        value.code = (Integer) in.readValue(int.class.getClassLoader());
        value.msg = (String) in.readValue(String.class.getClassLoader());
        // The cast is to this package's Data; the parcel must hold that type at this position, as
        // its writeToParcel puts it there, or the cast fails.
        value.data = (Data) in.readValue(Data.class.getClassLoader());
        return value;
    }

    public BrowseActiveResponse[] createArray(int size) {
        return new BrowseActiveResponse[size];
    }

}
