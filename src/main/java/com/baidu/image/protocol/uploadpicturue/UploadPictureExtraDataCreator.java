/*
 * Rebuilds Data_ from a parcel by reading back the one map that Data_.writeToParcel wrote.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

final class UploadPictureExtraDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    public Data_ readFromParcel(Parcel in) {
        Data_ instance = new Data_();
        // This replaces the default empty map with the map read here. There is exactly one read,
        // matching the single write.
        instance.additionalProperties = ((Map) in.readValue((Map.class.getClassLoader())));
        return instance;
    }

    public Data_[] newTypedArray(int size) {
        return new Data_[size];
    }

}
