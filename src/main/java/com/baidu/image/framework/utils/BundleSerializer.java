/*
 * Round-trips a Parcelable through a pooled Parcel. serialize writes it and marshalls the parcel,
 * and deserialize unmarshalls and rewinds before handing the parcel to a Creator. copy chains the
 * two to build a separate instance from the bytes.
 */
package com.baidu.image.framework.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Parcelable与字节数组之间的转换，用于持久化和复制对象。
 */
public class BundleSerializer {

    public static byte[] serialize(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            // finally returns the Parcel to the pool even when writeToParcel throws; the returned
            // array does not depend on the recycled parcel.
            parcel.recycle();
        }
    }

    public static <T> T deserialize(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it must be reset to 0
            // before the Creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * content holds the Base64 text of the serialized bytes.
     */
    public static <T> T deserialize(String content, Parcelable.Creator<T> creator) {
        return deserialize(Base64.decode(content, Base64.DEFAULT), creator);
    }

    public static <T> T copy(Parcelable parcelable, Parcelable.Creator<T> creator) {
        return deserialize(serialize(parcelable), creator);
    }
}
