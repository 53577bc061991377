/*
 * Rebuilds UploadChunkFinishRequest from a parcel. The three Integer fields come first, followed
 * by the three String fields, in one fixed sequence.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadChunkFinishRequestCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }


    @Override
    public Object[] newArray(int size) {
        return newTypedArray(size);
    }


    public UploadChunkFinishRequest readFromParcel(Parcel in) {
        UploadChunkFinishRequest instance = new UploadChunkFinishRequest();
        // Six entries are read in order: totalNum, type, duration, data, setId and gaussId. The
        // writer must use the same order, or each later field gets the wrong value or fails its
        // cast.
        instance.totalNum = ((Integer) in.readValue((int.class.getClassLoader())));
        instance.type = ((Integer) in.readValue((int.class.getClassLoader())));
        instance.duration = ((Integer) in.readValue((int.class.getClassLoader())));
        // From this line on, the entries must be Strings or null; any other type fails the cast.
        instance.data = ((String) in.readValue((String.class.getClassLoader())));
        instance.setId = ((String) in.readValue((String.class.getClassLoader())));
        instance.gaussId = ((String) in.readValue((String.class.getClassLoader())));
        return instance;
    }


    public UploadChunkFinishRequest[] newTypedArray(int size) {
        return new UploadChunkFinishRequest[size];
    }

}
