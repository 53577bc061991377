/*
 * Rebuilds a SearchYunMusicRequest from a Parcel, reading key and then pn to match
 * SearchYunMusicRequest.writeToParcel. The raw Creator overrides forward to typed helpers.
 */
package com.baidu.image.protocol.musicsearch;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchYunMusicRequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    
    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
    
    public SearchYunMusicRequest readFromParcel(Parcel in) {
        SearchYunMusicRequest o = new SearchYunMusicRequest();
        o.key = (String) in.readValue(String.class.getClassLoader());
        // int.class.getClassLoader() returns null; that is enough here because Integer is a core
        // class that needs no app loader to resolve.
        o.pn = (Integer) in.readValue(int.class.getClassLoader());
        return o;
    }
    
    public SearchYunMusicRequest[] allocArray(int size) {
        return new SearchYunMusicRequest[size];
    }
}
