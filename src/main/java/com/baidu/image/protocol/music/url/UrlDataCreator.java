/*
 * Rebuilds a Data object from a Parcel by reading url as one tagged value. The raw Creator
 * overrides forward to typed helpers, so callers in the package get Data and Data[] directly.
 */
package com.baidu.image.protocol.music.url;

import android.os.Parcel;
import android.os.Parcelable;

final class UrlDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    
    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
    
    public Data readFromParcel(Parcel in) {
        Data o = new Data();
        o.url = (String) in.readValue(String.class.getClassLoader());
        return o;
    }
    
    public Data[] allocArray(int size) {
        return new Data[size];
    }
}
