/*
 * Rebuilds the uploadvideo package's Data, whose only restored state is one map read from the
 * parcel.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class UploadVideoDataCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    public Data readFromParcel(Parcel in) {
        Data instance = new Data();
        // The whole map arrives as a single entry. Its values come back as whatever types Parcel
        // recorded for them.
        instance.additionalProperties = ((Map) in.readValue((Map.class.getClassLoader())));
        return instance;
    }

    public Data[] newTypedArray(int size) {
        return new Data[size];
    }

}
