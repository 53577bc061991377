/*
 * Rebuilds a BrowseSearchNewestResponse from a Parcel by reading code, msg and data in that order.
 * createFromParcel and newArray only forward to typed helpers that return the concrete response
 * type.
 */
package com.baidu.image.protocol.browsesearchnewest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BrowseSearchNewestResponseCreator.
 */
final class BrowseSearchNewestResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public BrowseSearchNewestResponse readFromParcel(Parcel in) {
        BrowseSearchNewestResponse instance = new BrowseSearchNewestResponse();
        instance.code = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.msg = (String) in.readValue((String.class.getClassLoader()));
        // readValue looks up the CREATOR of the class named in the parcel. Here that class is this
        // package's Data, so it is rebuilt through DataCreator, and a null written in this slot
        // comes back as null.
        instance.data = (Data) in.readValue((Data.class.getClassLoader()));
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseSearchNewestResponse[] createArray(int size) {
        return new BrowseSearchNewestResponse[size];
    }
}
