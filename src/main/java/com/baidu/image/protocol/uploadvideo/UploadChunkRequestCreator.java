/*
 * Rebuilds UploadChunkRequest without reading anything from the parcel.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadChunkRequestCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }


    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }


    public UploadChunkRequest readFromParcel(Parcel in) {
        UploadChunkRequest instance = new UploadChunkRequest();
        // No fields are restored, so the new instance keeps only the values it gets at
        // construction.
        return instance;
    }


    public UploadChunkRequest[] newTypedArray(int size) {
        return new UploadChunkRequest[size];
    }
}
