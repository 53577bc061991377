/*
 * Parcelable creator that rebuilds a RecorderParameters through its Parcel constructor and
 * allocates typed arrays of it. RecorderParameters.CREATOR holds an instance.
 */
package com.baidu.image.videoutils;

import android.os.Parcel;
import android.os.Parcelable;

final class RecorderParametersCreator implements Parcelable.Creator<RecorderParameters> {
    @Override
    public RecorderParameters createFromParcel(Parcel source) {
        return new RecorderParameters(source);
    }

    @Override
    public RecorderParameters[] newArray(int size) {
        return new RecorderParameters[size];
    }
}
