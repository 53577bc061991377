/*
 * Rebuilds a homenew Data page from a Parcel: four scalar fields in a fixed order, then the
 * PicProtocol list last, so a writer must emit them in the same sequence.
 */
package com.baidu.image.protocol.homenew;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

final class HomeNewDataCreator implements Parcelable.Creator {

    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data readFromParcel(Parcel in) {
        Data instance = new Data();
        instance.totalNum = (Integer) in.readValue(int.class.getClassLoader());
        instance.rn = (Integer) in.readValue(int.class.getClassLoader());
        instance.offset = (String) in.readValue(String.class.getClassLoader());
        instance.isNeedNext = (Integer) in.readValue(int.class.getClassLoader());
        // readList adds to the list already held in picList rather than replacing it, so a fresh
        // Data must supply a non-null list.
        in.readList(instance.picList, PicProtocol.class.getClassLoader());
        return instance;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }
}
