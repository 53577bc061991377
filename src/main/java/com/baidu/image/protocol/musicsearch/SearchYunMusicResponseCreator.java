/*
 * Rebuilds a SearchYunMusicResponse from a Parcel by reading code, msg and data as tagged values
 * in that order, so the writer must use the same sequence.
 */
package com.baidu.image.protocol.musicsearch;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchYunMusicResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    
    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
    
    public SearchYunMusicResponse readFromParcel(Parcel in) {
        SearchYunMusicResponse o = new SearchYunMusicResponse();
        o.code = (Integer) in.readValue(int.class.getClassLoader());
        o.msg = (String) in.readValue(String.class.getClassLoader());
        // The cast and loader are those of musicsearch Data. When the parcel holds one, readValue
        // goes through Data.CREATOR, MusicSearchDataCreator, which reads key, isNeedNext and the
        // song list in turn.
        o.data = (Data) in.readValue(Data.class.getClassLoader());
        return o;
    }
    
    public SearchYunMusicResponse[] allocArray(int size) {
        return new SearchYunMusicResponse[size];
    }
}
