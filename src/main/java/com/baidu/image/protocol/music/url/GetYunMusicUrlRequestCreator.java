/*
 * Rebuilds a GetYunMusicUrlRequest from a Parcel for Android's Parcelable machinery. The raw
 * createFromParcel and newArray forward to typed helpers, and the single field mid is read back as
 * one tagged value.
 */
package com.baidu.image.protocol.music.url;

import android.os.Parcel;
import android.os.Parcelable;

final class GetYunMusicUrlRequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    
    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
    
    public GetYunMusicUrlRequest readFromParcel(Parcel in) {
        GetYunMusicUrlRequest o = new GetYunMusicUrlRequest();
        // The parcel must hold mid as a single value written with writeValue, because readValue
        // reads that value's type tag first.
        o.mid = (String) in.readValue(String.class.getClassLoader());
        return o;
    }
    
    public GetYunMusicUrlRequest[] allocArray(int size) {
        return new GetYunMusicUrlRequest[size];
    }
}
