/*
 * Rebuilds a BrowseMyWealthResponse from a Parcel by reading code, msg and data as tagged values
 * in that order, so the writing side must keep the same order.
 */
package com.baidu.image.protocol.mywealth;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseMyWealthResponseCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    
    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
    
    public BrowseMyWealthResponse readFromParcel(Parcel in) {
        BrowseMyWealthResponse o = new BrowseMyWealthResponse();
        o.code = (Integer) in.readValue(int.class.getClassLoader());
        o.msg = (String) in.readValue(String.class.getClassLoader());
        // When the parcel holds a mywealth Data, readValue resolves Data.CREATOR, which is
        // MyWealthDataCreator. That creator reads the eight fields in the order Data.writeToParcel
        // wrote them.
        o.data = (Data) in.readValue(Data.class.getClassLoader());
        return o;
    }
    
    public BrowseMyWealthResponse[] allocArray(int size) {
        return new BrowseMyWealthResponse[size];
    }
}
