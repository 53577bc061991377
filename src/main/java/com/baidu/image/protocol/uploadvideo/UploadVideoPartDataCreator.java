/*
 * Rebuilds the uploadvideo package's Data_, a description of one uploaded part, from four parcel
 * entries.
 */
package com.baidu.image.protocol.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadVideoPartDataCreator implements Parcelable.Creator {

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
        // The order is partNumber, eTag, videoId, then uploadId. Any writer for Data_ must match
        // it, because a shifted read either fails the cast or swaps the strings silently.
        instance.partNumber = ((Integer) in.readValue((int.class.getClassLoader())));
        instance.eTag = ((String) in.readValue((String.class.getClassLoader())));
        instance.videoId = ((String) in.readValue((String.class.getClassLoader())));
        instance.uploadId = ((String) in.readValue((String.class.getClassLoader())));
        return instance;
    }

    public Data_[] newTypedArray(int size) {
        return new Data_[size];
    }

}
