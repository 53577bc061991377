/*
 * Parcelable creator that rebuilds MediaOutputObject instances through their Parcel constructor
 * and makes typed arrays. The raw-typed interface methods delegate to fromParcel and createArray.
 */
package com.baidu.image.birecorder.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaOutputObjectCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return fromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MediaOutputObject fromParcel(Parcel in) {
        return new MediaOutputObject(in);
    }

    public MediaOutputObject[] createArray(int size) {
        return new MediaOutputObject[size];
    }
}
