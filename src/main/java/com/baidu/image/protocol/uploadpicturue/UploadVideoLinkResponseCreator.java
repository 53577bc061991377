/*
 * Rebuilds UploadVideoLinkResponse from a parcel in a fixed order: code, msg, then a nested Data_
 * from this package.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadVideoLinkResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }

    public UploadVideoLinkResponse readFromParcel(Parcel in) {
    	UploadVideoLinkResponse instance = new UploadVideoLinkResponse();
        // The writer must emit code, msg and data in this exact order, because each readValue
        // consumes the next typed entry.
        instance.code = ((Integer) in.readValue((int.class.getClassLoader())));
        instance.msg = ((String) in.readValue((String.class.getClassLoader())));
        // For a nested Parcelable, readValue looks up the written class's CREATOR through Data_'s
        // loader, which rebuilds the map-holding Data_.
        instance.data = ((Data_) in.readValue((Data_.class.getClassLoader())));
        return instance;
    }

    public UploadVideoLinkResponse[] newTypedArray(int size) {
        return new UploadVideoLinkResponse[size];
    }

}
