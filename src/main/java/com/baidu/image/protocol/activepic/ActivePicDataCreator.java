/*
 * Rebuilds the activepic Data from a Parcel, reading totalNum, rn, then the picture list.
 */
package com.baidu.image.protocol.activepic;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.PicProtocol;

final class ActivePicDataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Data readFromParcel(Parcel in) {
        Data value = new Data();
        value.totalNum = (Integer) in.readValue(int.class.getClassLoader());
        value.rn = (Integer) in.readValue(int.class.getClassLoader());
        // Appends into the empty list a new Data starts with; PicProtocol's loader lets the parcel
        // resolve each element's class.
        in.readList(value.picList, PicProtocol.class.getClassLoader());
        return value;
    }

    public Data[] createArray(int size) {
        return new Data[size];
    }

}
