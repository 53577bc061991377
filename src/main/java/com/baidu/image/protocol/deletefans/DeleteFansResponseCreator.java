/*
 * Rebuilds a DeleteFansResponse from a Parcel by reading code, msg and data in that order; the
 * Parcelable.Creator methods only forward to the typed readFromParcel and createArray helpers.
 */
package com.baidu.image.protocol.deletefans;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteFansResponseCreator implements Parcelable.Creator {
    @Override
    public DeleteFansResponse createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public DeleteFansResponse readFromParcel(Parcel in) {
        DeleteFansResponse instance = new DeleteFansResponse();
        instance.code = (java.lang.Integer) in.readValue(Integer.class.getClassLoader());
        instance.msg = (java.lang.String) in.readValue(String.class.getClassLoader());
        // data is not cast, so whatever type was written comes back as a plain Object, or as null
        // if null was written.
        instance.data = in.readValue(Object.class.getClassLoader());
        return instance;
    }

    public DeleteFansResponse[] createArray(int size) {
        return new DeleteFansResponse[size];
    }
}
