package com.baidu.image.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A raw Creator that delegates its two untyped methods to typed helpers building AtlasPicModel
 * objects from a Parcel or arrays of them.
 */
final class AtlasPicModelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public AtlasPicModel readFromParcel(Parcel source) {
        return new AtlasPicModel(source);
    }

    public AtlasPicModel[] createArray(int size) {
        return new AtlasPicModel[size];
    }
}
