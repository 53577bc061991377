/*
 * Rebuilds a BrowseSearchNewestRequest from a Parcel, reading pn, rn and query in that order. The
 * untyped Parcelable.Creator methods forward to typed helpers that return the concrete request
 * type.
 */
package com.baidu.image.protocol.browsesearchnewest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * BrowseSearchNewestRequestCreator.
 */
final class BrowseSearchNewestRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public BrowseSearchNewestRequest readFromParcel(Parcel in) {
        BrowseSearchNewestRequest instance = new BrowseSearchNewestRequest();
        // These reads must follow the exact order in which the values were written, since a Parcel
        // is a flat stream with no field names. Each value comes back boxed, so a written null is
        // returned as null.
        instance.pn = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.rn = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.query = (String) in.readValue((String.class.getClassLoader()));
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BrowseSearchNewestRequest[] createArray(int size) {
        return new BrowseSearchNewestRequest[size];
    }
}
