/*
 * Rebuilds a check-patch Data object from a Parcel by reading two strings, and creates typed
 * arrays when Parcel asks for them.
 */
package com.baidu.image.protocol.checkpatch;

import android.os.Parcel;
import android.os.Parcelable;

final class DataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data readFromParcel(Parcel source) {
        Data value = new Data();
        // Reads the update URL first and the patch checksum second, so the writer must have put
        // them in that order. Each value is cast to String, and a null written value comes back as
        // null.
        value.updateUrl = (String) source.readValue(String.class.getClassLoader());
        value.patchMd5sum = (String) source.readValue(String.class.getClassLoader());
        return value;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }
}
