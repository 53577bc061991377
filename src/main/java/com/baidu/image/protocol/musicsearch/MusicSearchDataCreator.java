/*
 * Rebuilds a musicsearch Data from a Parcel in the order Data.writeToParcel writes it: key, then
 * isNeedNext, then the SongProtocol list.
 */
package com.baidu.image.protocol.musicsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.image.protocol.music.SongProtocol;

final class MusicSearchDataCreator implements Parcelable.Creator {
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
        o.key = (String) in.readValue(String.class.getClassLoader());
        // The Integer cast unboxes into the int field; if the order drifted and a non-null String
        // landed here, the cast would throw ClassCastException.
        o.isNeedNext = (Integer) in.readValue(int.class.getClassLoader());
        // Fills o.musicList in place, which relies on the field initializer having made it a
        // non-null empty list.
        in.readList(o.musicList, SongProtocol.class.getClassLoader());
        return o;
    }
    
    public Data[] allocArray(int size) {
        return new Data[size];
    }
}
