/*
 * Builds IRecorderParameters objects for Parcelable.Creator: createFromParcel hands the parcel to
 * the IRecorderParameters(Parcel) constructor, and newArray allocates an array of the requested
 * size with every element null.
 */
package com.baidu.image.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class RecorderParametersCreator implements Parcelable.Creator<IRecorderParameters> {
    @Override
    public IRecorderParameters createFromParcel(Parcel source) {
        return createParameters(source);
    }

    public IRecorderParameters createParameters(Parcel source) {
        return new IRecorderParameters(source);
    }

    @Override
    public IRecorderParameters[] newArray(int size) {
        return newParametersArray(size);
    }

    public IRecorderParameters[] newParametersArray(int size) {
        return new IRecorderParameters[size];
    }
}
