/*
 * Rebuilds UploadChunkResponse from a parcel by reading code, msg and a nested part descriptor, in
 * that order.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadChunkResponseCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }


    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }


    public UploadChunkResponse readFromParcel(Parcel in) {
        UploadChunkResponse instance = new UploadChunkResponse();
        instance.code = ((Integer) in.readValue((int.class.getClassLoader())));
        instance.msg = ((String) in.readValue((String.class.getClassLoader())));
        // Data_ here is the uploadvideo package's class, which holds partNumber, eTag, videoId and
        // uploadId.
        instance.data = ((Data_) in.readValue((Data_.class.getClassLoader())));
        return instance;
    }


    public UploadChunkResponse[] newTypedArray(int size) {
        return new UploadChunkResponse[size];
    }

}
