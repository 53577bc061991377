/*
 * Rebuilds UploadChunkFinishResponse from a parcel by reading code, msg and data, in that order.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadChunkFinishResponseCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }


    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }


    public UploadChunkFinishResponse readFromParcel(Parcel in) {
        UploadChunkFinishResponse instance = new UploadChunkFinishResponse();
        instance.code = ((Integer) in.readValue((int.class.getClassLoader())));
        instance.msg = ((String) in.readValue((String.class.getClassLoader())));
        // With no import from uploadpicturue, Data here resolves to the uploadvideo package's
        // Data, whose creator restores a single map.
        instance.data = ((Data) in.readValue((Data.class.getClassLoader())));
        return instance;
    }


    public UploadChunkFinishResponse[] newTypedArray(int size) {
        return new UploadChunkFinishResponse[size];
    }

}
