/*
 * Rebuilds a BrowseMyWealthRequest from a Parcel by reading uid and then pos, both as Strings. The
 * writer must emit them in that order: because both are Strings, a swap would silently exchange
 * the two values rather than fail.
 */
package com.baidu.image.protocol.mywealth;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseMyWealthRequestCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }
    
    @Override
    public Object[] newArray(int size) {
        return allocArray(size);
    }
    
    public BrowseMyWealthRequest readFromParcel(Parcel in) {
        BrowseMyWealthRequest o = new BrowseMyWealthRequest();
        o.uid = (String) in.readValue(String.class.getClassLoader());
        o.pos = (String) in.readValue(String.class.getClassLoader());
        return o;
    }
    
    public BrowseMyWealthRequest[] allocArray(int size) {
        return new BrowseMyWealthRequest[size];
    }
}
