/*
 * Rebuilds uploadpicturue Data objects from a parcel. The raw Creator methods the framework calls
 * forward to typed helpers, and the read order mirrors Data.writeToParcel.
 */
package com.baidu.image.protocol.uploadpicturue;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadPictureDataCreator implements Parcelable.Creator {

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
        // The fields are read in the same order Data.writeToParcel writes them: setId, pid,
        // objUrl, videoId, uploadId, then pageSize. Reordering either side shifts every later
        // field.
        instance.setId = ((String) in.readValue((String.class.getClassLoader())));
        instance.pid = ((String) in.readValue((String.class.getClassLoader())));
        instance.objUrl = ((String) in.readValue((String.class.getClassLoader())));
        instance.videoId = ((String) in.readValue((String.class.getClassLoader())));
        instance.uploadId = ((String) in.readValue((String.class.getClassLoader())));
        // pageSize was written with writeValue as a boxed Integer; the cast unboxes it back to
        // int.
        instance.pageSize = ((int) in.readValue((int.class.getClassLoader())));
        return instance;
    }

    public Data[] newTypedArray(int size) {
        // The array's slots are all null; callers fill them.
        return new Data[size];
    }

}
