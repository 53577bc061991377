/*
 * Rebuilds a GetYunMusicUrlResponse from a Parcel by reading code, msg and data as tagged values
 * in that fixed order, so whatever writes the parcel must use the same order.
 */
package com.baidu.image.protocol.music.url;

import android.os.Parcel;
import android.os.Parcelable;

final class GetYunMusicUrlResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    
    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
    
    public GetYunMusicUrlResponse readFromParcel(Parcel in) {
        GetYunMusicUrlResponse o = new GetYunMusicUrlResponse();
        // int.class has no class loader, so null is passed here; that is enough because the value
        // comes back as a boxed Integer, which is then unboxed into code.
        o.code = (Integer) in.readValue(int.class.getClassLoader());
        o.msg = (String) in.readValue(String.class.getClassLoader());
        o.data = (Data) in.readValue(Data.class.getClassLoader());
        return o;
    }
    
    public GetYunMusicUrlResponse[] allocArray(int size) {
        return new GetYunMusicUrlResponse[size];
    }
}
