/*
 * Rebuilds this package's Data from a Parcel in the exact order Data.writeToParcel wrote it:
 * totalNum, rn, picList, tagNum, tagList.
 */
package com.baidu.image.protocol.browsesearchnewest;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;
import com.baidu.image.protocol.TagProtocol;

/**
 * DataCreator.
 */
final class DataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public Data readFromParcel(Parcel in) {
        Data instance = new Data();
        // The Integer read back is unboxed into an int field, so a null in this slot would throw
        // NullPointerException. writeToParcel always writes a boxed int here, so a round trip
        // yields a value.
        instance.totalNum = (Integer) in.readValue((Integer.class.getClassLoader()));
        instance.rn = (Integer) in.readValue((Integer.class.getClassLoader()));
        // readList appends into the empty list that Data already created, loading elements with
        // PicProtocol's class loader.
        in.readList(instance.picList, PicProtocol.class.getClassLoader());
        instance.tagNum = (Integer) in.readValue((Integer.class.getClassLoader()));
        in.readList(instance.tagList, TagProtocol.class.getClassLoader());
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }
}
